/*
 * Handles the server's response to creating a document attachment. On success it maps the response
 * to an attachment, copies the picked document into a local file and uploads that file to the
 * attachment's presigned URL. Each upload result goes to AttachmentAddedCollector. A failure shows
 * an error, and any other result hides the loading state.
 */
package app.attachments2

import api.ApiResult
import com.branelor.wolfpoint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

internal class DocumentAttachmentCollector(
    private val viewModel: AttachmentsDialogViewModel,
    private val inputStream: InputStream?,
    private val directory: String,
    private val fileName: String,
) : FlowCollector<ApiResult<AttachmentResponse>> {

    override suspend fun emit(value: ApiResult<AttachmentResponse>) {
        if (value is ApiResult.SubmissionSuccess) {
            val attachment =
                viewModel.attachmentMapper.map(value.data)
            // The path is plain concatenation: directory "/cache" and fileName "a.pdf" give
            // "/cache/a.pdf".
            val targetFile = File("$directory/$fileName")
            // The use blocks close both streams once copying ends. With a null stream nothing is
            // written, and the upload below reads whatever already sits at that path.
            if (inputStream != null) withContext(Dispatchers.IO) {
                inputStream.use { input ->
                    targetFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
            val file = File("$directory/$fileName")
            viewModel.uploader.upload(
                attachment.presigned_url,
                file,
                viewModel.fileNameFor(fileName)
            ).collect(AttachmentAddedCollector(viewModel, attachment))
        }

        if (value is ApiResult.Failure) {
            viewModel.showError(R.string.error_message)
        }

        if (value !is ApiResult.Failure && value !is ApiResult.SubmissionSuccess) {
            viewModel.hideLoading()
        }
    }

}
