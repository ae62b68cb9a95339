/*
 * Bottom-sheet dialog for inserting a link. Submit is enabled only while the typed text is an http
 * or https URL, and the confirmed link is passed to the onLinkSelected callback if one is set.
 */
package app.attachments2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import app.binding4.InsertLinkDialogFragmentBinding
import app.documents.ui.ClickHandler
import app.util.Injectable
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InsertLinkDialog : BottomSheetDialogFragment(), Injectable {

    /**
     * Supplied by the caller; if it is left null, confirming a link does nothing.
     */
    var onLinkSelected: ((String) -> Unit)? = null
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated uses it.
     */
    lateinit var binding: InsertLinkDialogFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate because a DialogFragment ignores style changes made
        // after its dialog has been created.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflater = LayoutInflater.from(requireContext())
        binding = InsertLinkDialogFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.linkInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.linkInput.setError(false)
                binding.submitButton.isEnabled = URLUtil.isNetworkUrl(s.toString())
            }
        })
        binding.submitButton.setOnClickListener(ClickHandler(this))
    }

    /** A valid link was typed and confirmed. */
    fun onLinkInserted(link: String) {
        onLinkSelected?.invoke(link)
    }
}
