/*
 * A sealed result type. Only Success and its SubmissionSuccess subclass override data, so every
 * other state reports null. Failure keeps a message and a code; Error keeps only a code.
 */
package api

/**
 * The state of a call to the school's server, as the view models hand it to the screens.
 * A [SubmissionSuccess] is a [Success]: both carry the data that was read or sent.
 */
sealed class ApiResult<out T> {
    open val data: T? get() = null

    data class Loading(val flag: Boolean = false) : ApiResult<Nothing>()

    open class Success<out T>(override val data: T) : ApiResult<T>()

    class SubmissionSuccess<out T>(data: T) : Success<T>(data)

    data class Failure(val message: String?, val code: Int) : ApiResult<Nothing>()

    class Error(@JvmField val code: Int) : ApiResult<Nothing>()
}
