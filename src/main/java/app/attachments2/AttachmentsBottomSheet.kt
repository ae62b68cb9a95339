/*
 * A bottom-sheet dialog where the user adds an attachment or a link. Attachments come from an
 * image selector or from the system image or document picker; links are typed with a name or
 * entered through a separate Google Drive dialog. newInstance assigns the two listener lambdas to
 * fields and puts the configuration in the arguments bundle, which onViewCreated copies into the
 * view model. Picked files return through onActivityResult and must pass validateFile's type and
 * size checks; their streams are then opened on the IO dispatcher and handed to the view model to
 * copy. Results flow back through the view model's LiveData to the listeners, and most observers
 * dismiss the sheet when their flag turns false.
 */
package app.attachments2

import app.attachments1.Attachment2
import app.attachments1.AttachmentType
import app.binding4.AttachmentDialogFragmentBinding
import app.images.ImageItem
import app.images.ImageSelector
import app.util.BaseDialogFragment
import app.util.showStatusSnackbar
import android.Manifest
import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.attachments1.Attachment2 as Attachment
import com.branelor.wolfpoint.R
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttachmentsBottomSheet :
    BaseDialogFragment<AttachmentDialogFragmentBinding>() {
    /**
     * The model is created through viewModelFactory and scoped to this fragment, so its values
     * outlive the fragment's view.
     */
    private val viewModel: AttachmentsDialogViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: AttachmentDialogFragmentBinding
    /**
     * Both listeners must be assigned before onStart, which newInstance does. Reading an
     * unassigned lateinit throws. Lambdas are not put in the arguments bundle, so a sheet the
     * system recreates has neither listener: it closes.
     */
    internal lateinit var attachmentListener: (Attachment) -> Unit
    internal lateinit var linkListener: (Link) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance assigns both listeners together, so checking one shows whether this instance
        // was built through it.
        if (!::attachmentListener.isInitialized) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Each onStart, including the return from a picker activity, resends whatever attachment
        // and link the view model currently holds, so a listener can receive the same value more
        // than once.
        viewModel.attachment.value?.let(attachmentListener)
        viewModel.link.value?.let(linkListener)
    }

    private fun getFileName(uri: Uri): String {
        // The display name comes from the DISPLAY_NAME column of the first row. If the query
        // returns no cursor, the last segment of the URI path is used instead, so
        // /files/report.pdf gives report.pdf.
        return requireContext().contentResolver.query(uri, null, null, null, null)?.use {
            val cursorIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            it.getString(cursorIndex)
        } ?: uri.path?.let { File(it).name } ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated from requireContext() rather than the inflater passed in, and
        // without a parent; its root becomes the dialog content.
        binding = AttachmentDialogFragmentBinding.inflate(LayoutInflater.from(requireContext()))
        binding.viewModel = viewModel

        // The link flow has three steps: this button turns on the name-input state,
        // linkNameNextButton turns on the link-name state, and saveLinkButton validates and sends
        // the result.
        binding.linkButton.setOnClickListener {
            viewModel.showInputDocumentNameState.value = true
        }

        // A Google Drive link is typed in its own dialog; the sheet hands it on like a link without a name.
        binding.googleDriveButton.setOnClickListener {
            // The lambda is copied to a local so the Drive dialog's callback does not read this
            // fragment's field after the sheet is dismissed. The dialog is shown on the parent
            // manager, so it is not a child of the sheet being closed.
            val listener = linkListener
            GoogleDriveLinkDialog().also { it.onLinkSelected = { url -> listener(Link("", url)) } }.show(parentFragmentManager, null)
            dismiss()
        }

        binding.linkNameNextButton.setOnClickListener {
            viewModel.showInputLinkNameState.value = true
        }

        binding.saveLinkButton.setOnClickListener {
            val uri = Uri.parse(binding.editTextLinkUrl.text.toString())

            if (uri.scheme == null || URLUtil.isValidUrl(uri.toString()).not()) {
                showStatusSnackbar(
                    binding.root,
                    R.string.invalid_url,
                    isError = true
                )
            } else {
                // The name is sent as entered, while leading spaces are trimmed only from the URL.
                linkListener.invoke(
                    Link(
                        viewModel.inputDocumentName.value.toString(),
                        binding.editTextLinkUrl.text.toString().trimStart()
                    )
                )

                viewModel.showInputLinkNameState.value = false
                viewModel.showInputDocumentNameState.value = false

                dismiss()
            }
        }

        binding.galleryButton.setOnClickListener {
            // The gallery, image and document buttons share one rule. With WRITE_EXTERNAL_STORAGE
            // granted they open their picker; otherwise they request the permission through the
            // activity with code 112233, and that result goes to the activity, so the picker opens
            // only on a later tap.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The selector is given this fragment and the images limit that onViewCreated
                // copied from the arguments.
                ImageSelector.showImageSelector(
                    imageSelectorCustomTitle = getString(R.string.select_image),
                    imageSelectorNoneSelectedMessage = getString(R.string.no_image_selected),
                    imagePreviewCustomTitle = getString(R.string.preview),
                    imagesPreviewNoneSelected = getString(R.string.no_images_selected),
                    imagesPreviewSelected = getString(R.string.images_previews_selected),
                    doneButtonText = getString(R.string.done),
                    this,
                    viewModel.imagesLimit
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    112233
                )
            }
        }

        binding.imageButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Up to KitKat the chooser uses ACTION_GET_CONTENT, and above it
                // ACTION_OPEN_DOCUMENT. It is limited to the image MIME type, and the result
                // returns with code 4321.
                startActivityForResult(
                    Intent.createChooser(
                        Intent(if (VERSION.SDK_INT <= VERSION_CODES.KITKAT) {
                            Intent.ACTION_GET_CONTENT
                        } else {
                            Intent.ACTION_OPEN_DOCUMENT
                        }).apply {
                            type = AttachmentType.IMAGE.mimeType
                        },
                        getString(R.string.select_image)
                    ),
                    4321
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    112233
                )
            }
        }

        binding.documentButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Any MIME type is offered here; validateFile applies the type filter afterwards,
                // and the result returns with code 3344.
                startActivityForResult(
                    Intent.createChooser(
                        Intent(if (VERSION.SDK_INT <= VERSION_CODES.KITKAT) {
                            Intent.ACTION_GET_CONTENT
                        } else {
                            Intent.ACTION_OPEN_DOCUMENT
                        }).apply {
                            type = "*/*"
                        },
                        getString(R.string.select_document)
                    ),
                    3344
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    112233
                )
            }
        }

        // A non-null added attachment goes straight to attachmentListener. The observer follows
        // the view's lifecycle, so it stops when the view is destroyed.
        viewModel.addedAttachment.observe(viewLifecycleOwner, Observer { it?.let(attachmentListener) })

        viewModel.isDialogOpen.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These keys match the ones newInstance writes; a missing int reads as 0 and a missing
        // boolean as false.
        viewModel.imagesLimit = requireArguments().getInt("imagesLimit")
        viewModel.documentsLimit = requireArguments().getInt("documentsLimit")

        requireArguments().getParcelableArrayList<Attachment2>("attachmentsList")
            ?.let {
                viewModel.setAttachments(it)
            }

        requireArguments().getString("sectionName")?.let {
            viewModel.sectionName.value = it
        }

        requireArguments().getParcelableArrayList<Link>("linksList")?.let {
            viewModel.links.value = it

            viewModel.setLinks(it)
        }

        requireArguments().getBoolean("hideLinks").let {
            viewModel.hideLinks.value = it
        }

        requireArguments().getBoolean("hideLinks").let {
            viewModel.hideLinks.value = it
        }

        requireArguments().getBoolean("showVideo").let {
            viewModel.showVideo.value = it
        }

        // When the name input is shown, the keyboard is hidden using the focused view's window
        // token, or the decor view's token if nothing has focus. A false value closes the sheet.
        viewModel.isDocumentNameInputShown.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            } else {
                dialog?.window?.decorView?.let { view ->
                    val activity = requireActivity()
                    val input = activity.currentFocus ?: view

                    (activity.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
        })

        viewModel.isLinkInputShown.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            } else {
                dialog?.window?.decorView?.let { view ->
                    val activity = requireActivity()
                    val input = activity.currentFocus ?: view

                    (activity.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
        })

        viewModel.isAttachmentsShown.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            }
        })

        viewModel.isLinksShown.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            }
        })

        viewModel.isExpanded.observe(viewLifecycleOwner, Observer {
            if (it) {
                dialog?.also { dialog ->
                    dialog.window?.decorView?.also { view ->
                        val size = if (viewModel.showInputLinkNameState.value == true) {
                            Point()
                                .apply {
                                    dialog.window
                                        ?.windowManager
                                        ?.defaultDisplay
                                        ?.getSize(this)
                                }

                        } else {
                            Point(500, 500)
                        }

                        (view as? FrameLayout)?.also { layout ->
                            layout.updateLayoutParams<FrameLayout.LayoutParams> {
                                width = size.x          // x = width
                                height = size.y         // y = height
                                gravity = Gravity.CENTER or Gravity.BOTTOM
                            }
                        }
                    }

                    (dialog.window?.attributes)?.also { attributes ->
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                        dialog.window?.attributes = attributes
                    }

                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                }
            }
        })

        viewModel.isImagesAllowed.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            }
        })

        viewModel.isDocumentsAllowed.observe(viewLifecycleOwner, Observer {
            if (it.not()) {
                dismiss()
            }
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed pickers fall through with no change, so the buttons keep their
        // current state.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The file name is read before validation. For a valid file, the pickers are
                // disabled, the stream is opened on the IO dispatcher, and copyDocument runs back
                // on the main dispatcher with a stream that may be null.
                3344 -> data?.data?.let { uri ->
                    val filename = getFileName(uri)

                    if (validateFile(uri)) {
                        setButtonsEnabled(false)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val inputStream =
                                requireActivity().contentResolver.openInputStream(uri)

                            launch(Dispatchers.Main) {
                                viewModel.copyDocument(
                                    inputStream,
                                    filename,
                                    this@AttachmentsBottomSheet
                                )
                            }
                        }


                    } else {
                        // validateFile has already shown the reason, so only the buttons are
                        // touched here.
                        setButtonsEnabled(true)
                    }
                }
                // This follows the same path as documents, except that copyAttachment gets the URI
                // instead of a file name.
                4321 -> data?.data?.let { uri ->
                    if (validateFile(uri)) {
                        setButtonsEnabled(false)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val inputStream =
                                requireActivity().contentResolver.openInputStream(uri)

                            launch(Dispatchers.Main) {
                                viewModel.copyAttachment(inputStream, uri)
                            }
                        }
                    } else {
                        setButtonsEnabled(true)
                    }
                }
                1234 -> {
                    // Only the last image in the returned list is validated and copied, and
                    // copyImage is called on the IO dispatcher itself. A missing or empty list
                    // shows the generic error.
                    val images = data?.getParcelableArrayListExtra<ImageItem>("images")

                    if (images?.isNotEmpty() == true) {
                        images?.lastOrNull()?.let { lastAddedImage ->
                            if (validateFile(lastAddedImage.uri)) {
                                setButtonsEnabled(false)

                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.copyImage(lastAddedImage, this@AttachmentsBottomSheet)
                                }
                            } else {
                                setButtonsEnabled(true)
                            }
                        }
                    } else {
                        showStatusSnackbar(
                            binding.root,
                            R.string.error_message,
                            isError = true
                        )
                    }
                }
            }
        }
    }

    internal fun validateFile(uri: Uri): Boolean {
        // return true if is valid, false if not
        val descriptor =
            requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
        val descriptorLength = descriptor?.length
        descriptor?.close()
        val extension = requireContext().contentResolver
            .getType(uri)
            ?.let { type ->
                MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(type) ?: ""
            } ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        // A file is supported when any AttachmentType lists its extension and that extension does
        // not map back to LINK or UNDEFINED.
        val isSupportedFileType = AttachmentType.values().any { type ->
            type.extensions
                .filter { AttachmentType.fromExtension(it) != AttachmentType.LINK && AttachmentType.fromExtension(it) != AttachmentType.UNDEFINED }
                .contains(extension)
        }

        // Type is checked before size, so an unsupported 300 MB file reports the type error. A
        // supported 250_000_000-byte file fails the 200_000_000-byte limit, while 150_000_000
        // bytes passes. The snackbar needs the dialog's window, and false is returned either way.
        if (isSupportedFileType.not()) {
            dialog?.window?.decorView?.let {
                showStatusSnackbar(
                    it,
                    R.string.file_type_not_supported,
                    isError = true
                )
            }
        } else if (descriptorLength == null || descriptorLength > 200_000_000L) {
            dialog?.window?.decorView?.let {
                showStatusSnackbar(
                    it,
                    R.string.file_too_large,
                    isError = true
                )
            }
        } else {
            return true
        }

        return false
    }

    /** The pickers and the link button wait while a file is copied and uploaded. */
    private fun setButtonsEnabled(enabled: Boolean) {
        // Only these four buttons change; the Drive and save-link buttons keep their state.
        listOf(binding.linkButton, binding.galleryButton, binding.imageButton, binding.documentButton)
            .forEach { it.isEnabled = enabled }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            fragmentManager: FragmentManager,
            attachmentsList: ArrayList<Attachment2> = arrayListOf(),
            linksList: ArrayList<Link> = arrayListOf(),
            sectionName: String,
            attachmentListener: (Attachment) -> Unit,
            linkListener: (Link) -> Unit = {},
            hideLinks: Boolean = false,
            showVideo: Boolean = false,
            imagesLimit: Int = 0,
            documentsLimit: Int = 0
        ) {
            AttachmentsBottomSheet().also {
                it.attachmentListener = attachmentListener
                it.linkListener = linkListener
                // Everything except the listeners goes into the bundle, under the keys that
                // onViewCreated reads.
                it.arguments = Bundle().also {
                    it.putParcelableArrayList("attachmentsList", attachmentsList)
                    it.putParcelableArrayList("linksList", linksList)
                    it.putString("sectionName", sectionName)
                    it.putBoolean("hideLinks", hideLinks)
                    it.putBoolean("showVideo", showVideo)
                    it.putInt("imagesLimit", imagesLimit)
                    it.putInt("documentsLimit", documentsLimit)
                }
            }.let {
                // The tag is the literal text javaClass, not the class name.
                it.show(fragmentManager, "javaClass")
            }
        }
    }
}
