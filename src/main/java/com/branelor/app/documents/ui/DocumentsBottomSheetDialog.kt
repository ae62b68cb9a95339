/*
 * Shows a bottom sheet of actions for the single file passed in the navigation arguments, binding
 * that file into the inflated layout. Three buttons each get a DocumentItemClickListener built
 * from this dialog and a different integer. A permission result with request code 155 navigates to
 * the download screen with the same file and share_file set to false. onCreateView creates the
 * binding that onViewCreated then uses to attach the listeners.
 */
package com.branelor.app.documents.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.Injectable
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.DocumentFileItemBaseBinding
import app.documents.ui.DocumentItemClickListener
import com.branelor.app.permissions.PermissionsManager
import documents.DocumentsDetailFragmentArgs
import viewmodel.ViewModelFactory

class DocumentsBottomSheetDialog : BottomSheetDialogFragment(), Injectable {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: DocumentFileItemBaseBinding
    /**
     * The file read here is both shown in the layout and forwarded as the "file" argument on
     * navigation.
     */
    val navArgs: DocumentsDetailFragmentArgs by navArgs()
    val permissionsManager = PermissionsManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and not in the constructor, so onViewCreated depends on
        // onCreateView having run first for the lateinit to be set.
        binding = DocumentFileItemBaseBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.file = navArgs.file

        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Navigation needs only one granted entry, not all of them; an empty grantResults array,
        // which Android delivers when the request is interrupted, does nothing.
        if (grantResults.isNotEmpty() && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            // Only request code 155 is handled; any other code falls through silently.
            when (requestCode) {
                155 -> {
                    findNavController().navigate(
                        R.id.action_documentsShareFragment_to_downloadFileFragment,
                        bundleOf(
                            "file" to navArgs.file,
                            "share_file" to false
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners differ only in the integer passed alongside this fragment.
        binding.buttonDownloadFile.setOnClickListener(DocumentItemClickListener(this, 1))

        binding.buttonCopyFileLink.setOnClickListener(DocumentItemClickListener(this, 2))

        binding.buttonSendFile.setOnClickListener(DocumentItemClickListener(this, 0))
    }
}
