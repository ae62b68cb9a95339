/*
 * Turns a login API result into the next step. A submission success makes the view model load app
 * data for this username. A failure stops loading and throws, and every other result is ignored.
 */
package resetpassword

import api.ApiResult
import com.branelor.wolfpoint.R

class LoginResultHandler(
    private val viewModel: LoginViewModel,
    private val username: String
) {

    suspend fun handle(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SubmissionSuccess -> {
                viewModel.initAppInfo(username)
            }

            is ApiResult.Failure -> {
                viewModel.authRepository.let {
                    it.setLoading(false)
                    // Both branches throw. A missing message falls back to the generic login error
                    // text.
                    when (val error = result.message) {
                        viewModel.application.getString(R.string.login_error) -> {
                            throw IllegalStateException(viewModel.application.getString(R.string.login_error))
                        }

                        else -> throw IllegalStateException(
                            error ?: viewModel.application.getString(R.string.login_error)
                        )
                    }
                }
            }

            else -> {
            }
        }
    }
}
