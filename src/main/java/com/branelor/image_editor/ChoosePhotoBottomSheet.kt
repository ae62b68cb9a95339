/*
 * A bottom sheet with two buttons that closes itself and reports which source was tapped through a
 * callback the opener sets.
 */
package com.branelor.image_editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.CameraPickerBindingBase
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks where the next image comes from. [onSourceSelected] hears true for the camera and false
 * for the gallery; it must be set before the sheet is shown and is not kept if the system
 * recreates the sheet.
 */
class ChoosePhotoBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: CameraPickerBindingBase
    lateinit var onSourceSelected: (Boolean) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root to its container
        // itself.
        binding = CameraPickerBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.openCamera.setOnClickListener { select(true) }
        binding.openGallery.setOnClickListener { select(false) }
    }

    private fun select(camera: Boolean) {
        // Dismisses first, so the sheet is already closing when the caller starts a picker. A
        // callback that was never set is skipped instead of throwing.
        dismiss()
        if (::onSourceSelected.isInitialized) onSourceSelected(camera)
    }
}
