/*
 * A suspend block, run as a coroutine body, that trims the typed link, fetches its page title and
 * adds it as a LINK attachment whose id and url are the link itself. It then clears the input
 * field. dismissLoadingEvent runs even for blank input.
 */
package app.assignment

import app.attachments1.Attachment2
import app.attachments1.AttachmentType
import kotlinx.coroutines.CoroutineScope
import links.fetchLinkTitle
import kotlin.coroutines.Continuation

/**
 * Adds the link typed on the submit screen to the attachments, titled with its page's title, then
 * clears the input and ends the busy state. Blank text adds nothing.
 */
class SubmitAttachmentsJob(
    private val viewModel: SubmitAssignmentViewModel,
    private val link: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = link.trim()
        if (url.isNotEmpty()) {
            val title = fetchLinkTitle(url)
            viewModel.addAttachment(Attachment2(id = url, name = title, title = title, url = url, type = AttachmentType.LINK))
            viewModel.linkText.value = ""
        }
        viewModel.dismissLoadingEvent()
    }
}
