/*
 * A suspend function object that clears the SchoolApplicationRepository when invoked with a
 * coroutine scope. It can be passed wherever a suspend (CoroutineScope) -> Unit block is expected.
 */
package repository

import kotlinx.coroutines.CoroutineScope
import schoolapp.SchoolApplicationRepository
import kotlin.coroutines.Continuation

/** Settings' reset: forgets what the repository holds and the stored choices (runs on IO). */
class ClearRepositoryJob(
    private val repository: SchoolApplicationRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.clear()
    }
}
