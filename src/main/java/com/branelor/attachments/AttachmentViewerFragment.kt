/*
 * Shows a list of attachments on a viewer screen that has a WebView and a progress bar. open()
 * packs the list and a starting index into a Bundle and navigates to the attachment graph.
 * bindViewModel() reads the same two keys back and puts the selected attachment and the whole list
 * into the view model. It also sets the next and previous flags and installs a WebViewClient that
 * hides the progress bar. When the view is torn down, the WebView's history is cleared and the
 * WebView is destroyed.
 */
package com.branelor.attachments

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.binding4.FragmentAttachmentViewerBinding
import app.documents.ui.ClickHandler
import app.attachments1.Attachment2 as Attachment
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.attachments2.AttachmentViewModel
import com.branelor.wolfpoint.R

class AttachmentViewerFragment : BaseFragment2<FragmentAttachmentViewerBinding>() {
    /**
     * The view model is built through the inherited viewModelFactory, not the default factory.
     */
    private val viewModel by viewModels<AttachmentViewModel> { viewModelFactory }

    override fun getLayoutId() = R.layout.attachment_viewer_fragment

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy() the WebView must not be touched again, so this runs only once the view
        // is going away.
        with(binding.webView) {
            clearHistory()
            destroy()
        }
    }

    override val baseViewModel: ActionDispatcher
        get() = viewModel

    override fun bindViewModel() {
        // The array is written by open() and only holds attachments
        @Suppress("UNCHECKED_CAST")
        val attachments =
            (requireArguments().getParcelableArray("attachments") ?: arrayOf<Attachment>())
                .toList() as List<Attachment>
        // The position must be a valid index into attachments, because the next line indexes the
        // list directly; a missing key reads as 0.
        val position = requireArguments().getInt("position")

        (viewModel.currentAttachment as MutableLiveData<Attachment>).value = attachments[position]
        viewModel.attachmentsLiveData.value = attachments

        // With a single attachment the next and previous flags are left untouched. For example,
        // with 3 attachments at position 2, hasNext is false because 2 < 2 fails, and hasPrevious
        // is true.
        if (attachments.size > 1) {
            viewModel.hasNextLiveData.value = position < attachments.size - 1
            viewModel.hasPreviousLiveData.value = position > 0
        }

        // Both a finished load and an error hide the progress bar, so it never stays on screen
        // after a failed load.
        binding.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                binding.progressBar.visibility = View.GONE
            }
        }

        // The view model is bound last, after its LiveData already holds the attachment, the list
        // and the navigation flags.
        binding.viewModel = viewModel
    }

    companion object {
        /**
         * The keys written here must match the ones bindViewModel() reads: "attachments" and
         * "position".
         */
        fun open(controller: NavController, attachments: List<Attachment>, position: Int) {
            val bundle = Bundle()
            bundle.putParcelableArray(
                "attachments",
                attachments.toTypedArray()
            )
            bundle.putInt("position", position)
            controller.navigate(R.id.attachment_graph, bundle, null, null)
        }
    }

}
