/*
 * Maps a reset-password ApiResult to view-model state. Success closes the dialog, posts a success
 * message and stops loading. Failure posts an error resource, and any other result shows loading.
 * result must be assigned before invoke, or lateinit access throws.
 */
package resetpassword

import api.ApiResult
import com.branelor.wolfpoint.R

class ResetPasswordResultHandler(private val viewModel: LoginViewModel) {
    lateinit var result: ApiResult<ResetPasswordResponse>

    operator fun invoke() {
        when (result) {
            is ApiResult.SubmissionSuccess -> {
                result.value()
                viewModel.isForgotPasswordDialogOpen.value = false
                viewModel.successMessage.postValue(R.string.reset_password_success)
                viewModel.isLoading.postValue(false)
            }

            is ApiResult.Failure -> {
                result.value()
                viewModel.postErrorResource(R.string.reset_password_error)
            }

            else -> {
                result.value()
                viewModel.showLoading()
            }
        }
    }
}
