/*
 * Bottom sheet for a message that failed to send, with retry and dismiss buttons whose actions the
 * caller supplies through onRetryClick and onDismissClick. The layout is inflated in onCreateView,
 * and the click listeners are wired in onViewCreated once the binding exists.
 */
package messagethread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.messagethread.BaseResendDeleteCardsBinding
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageFailedBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BaseResendDeleteCardsBinding
    /**
     * Each click reads these properties at that moment, so a value set after the sheet is shown
     * still takes effect. A null value makes the button do nothing, and the sheet does not close
     * itself on either click.
     */
    var onRetryClick: (() -> Unit)? = null
    var onDismissClick: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.message_failed_bottom_sheet_dialog,
            view as ViewGroup?,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.retryButton.setOnClickListener { onRetryClick?.invoke() }
        binding.dismissButton.setOnClickListener {  onDismissClick?.invoke() }
    }

}
