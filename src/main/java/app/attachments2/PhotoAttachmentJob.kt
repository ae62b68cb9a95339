/*
 * Runs on the server's response to creating a photo attachment. On success it maps the response to
 * an attachment, decodes the picked image, re-encodes it as JPEG at quality 100 into a local file
 * and uploads that file to the presigned URL, feeding upload results to PhotoAttachmentCollector.
 * A failure shows an error, and other results hide the loading state.
 */
package app.attachments2

import api.ApiResult
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.branelor.wolfpoint.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PhotoAttachmentJob(
    private val viewModel: AttachmentsDialogViewModel,
    private val inputStream: InputStream?,
    private val fileName: String,
    private val directory: String?
) : suspend (ApiResult<AttachmentResponse>) -> Unit {

    override suspend fun invoke(value: ApiResult<AttachmentResponse>) {
        if (value is ApiResult.SubmissionSuccess) {
            val attachment = viewModel.attachmentMapper.map(value.data)
            var file: File? = null
            if (inputStream != null) {
                try {
                    file = withContext(Dispatchers.IO) {
                        val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
                        // A null directory gives a root path such as "/p.jpg"; with "/cache" and
                        // "p.jpg" the file is "/cache/p.jpg".
                        val parentDir = directory ?: ""
                        val photoFile =
                            File(parentDir + File.separator + fileName)
                        // If the file already exists, createNewFile leaves it in place and the
                        // stream below overwrites its contents.
                        photoFile.createNewFile()
                        val bos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val bitmapData: ByteArray = bos.toByteArray()
                        val fos = FileOutputStream(photoFile)
                        fos.write(bitmapData)
                        fos.flush()
                        fos.close()
                        photoFile
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    file = null
                    viewModel.showError(R.string.error_message)
                }
            }
            // A null input stream also leaves file null, so nothing is uploaded and no message
            // appears.
            if (file != null) {
                viewModel.uploader.upload(
                    attachment.presigned_url,
                    file,
                    viewModel.fileNameFor(fileName)
                ).collect(PhotoAttachmentCollector(viewModel, attachment))
            }
        }
        if (value is ApiResult.Failure) {
            viewModel.showError(R.string.error_message)
        }
        if (value !is ApiResult.Failure && value !is ApiResult.SubmissionSuccess) {
            viewModel.hideLoading()
        }
    }
}
