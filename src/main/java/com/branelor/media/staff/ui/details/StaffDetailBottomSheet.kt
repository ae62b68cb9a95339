/*
 * Shows a staff member's details in a bottom sheet. On creation it copies the navigation arguments
 * into the view model and builds a contact map from string resource ids to a website, phone and
 * email value. onCreateView inflates the binding and creates the adapter. onViewCreated attaches
 * both and observes the pending file and action intents. A granted permission result starts the
 * download of the file still pending.
 */
package com.branelor.media.staff.ui.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import details.DetailsLayoutBinding
import java.util.regex.Pattern
import staff.databinding.StaffDetailElementBinding
import app.torvarix.SpacingItemDecoration
import app.torvarix.StaffButtonAdapter
import staffdetail.StaffDetailBottomSheetArgs
import app.torvarix.StaffDetailViewModel
import app.zendavio.LiveDataObserver
import util.PermissionResultHandler
import util.extractLastMatch
import validation.ValidationUtils

class StaffDetailBottomSheet : BottomSheetDialogFragment(), PermissionResultHandler {
    private val args: StaffDetailBottomSheetArgs by navArgs()
    val viewModel: StaffDetailViewModel by viewModels { defaultViewModelProviderFactory }
    private lateinit var staffAdapter: StaffButtonAdapter
    lateinit var binding: StaffDetailElementBinding

    @JvmField val permissionsManager = DetailsLayoutBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.run {
            // postValue applies these on a later main-thread pass, so contactMap, set directly
            // below with setValue, holds its value before id and staffMember do.
            id.postValue(args.id)
            staffMember.postValue(args.staffMember)

            // With no staff member in the arguments, contactMap is left unchanged.
            args.staffMember?.let { member ->
                contactMap.setValue(
                    HashMap<Int, String>().apply {
                        // Keys are string resource ids, and empty values are skipped, so a member
                        // with no link or phone gets no website or call entry.
                        member.link.extractLastMatch().takeIf { it.isNotEmpty() }
                            ?.let { put(R.string.website, it) }
                        member.phoneNumber.takeIf { it.isNotEmpty() }
                            ?.let { put(R.string.call, it) }
                        // Strip any HTML tags and check for a valid email
                        val email = Pattern.compile("<.+?>").matcher(member.email ?: "").replaceAll("")
                        email.takeIf { it.isNotEmpty() && ValidationUtils.EMAIL_PATTERN.matcher(it).matches() }
                            ?.let { put(R.string.email, it) }
                    }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both lateinit fields are set here because onViewCreated reads binding and staffAdapter.
        staffAdapter = StaffButtonAdapter(viewModel)
        binding = StaffDetailElementBinding.inflate(inflater)
        // Lets data-binding expressions observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // firstOrNull treats an empty result array as not granted; requestCode and permissions are
        // not inspected.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED &&
            viewModel.pendingFile.value != null
        ) {
            startDownload(viewModel.pendingFile.value)
            viewModel.clearPending()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        binding.detailList.run {
            adapter = staffAdapter
            // The decoration receives the adapter's item count as it stands at this point.
            addItemDecoration(SpacingItemDecoration(staffAdapter.itemCount))
        }
        // Null values are ignored, so only a non-null pending file starts a download.
        viewModel.pendingFile.observe(viewLifecycleOwner) { file ->
            if (file != null) startDownload(file)
        }
        viewModel.actionIntent.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    companion object {
        internal const val UNSET_FLAG = 0
    }
}
