/*
 * Keeps the strip in one ArrayList held by images, which is changed in place and then set back
 * into images so observers are told. addImage, selectImage and deleteSelectedImage keep each
 * item's position and selected flag in step with that list and with selectedImage.
 */
package app.images

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The image editor's state: the images picked so far (in strip order), the one being edited, and
 * whether its crop window is open. The editor's bindings and observers read the fields from Java.
 */
class SettingsViewModel @Inject constructor() : ViewModel() {

    @JvmField
    val images = MutableLiveData<ArrayList<ImageItem>>(arrayListOf())

    /** False while there is no image: the editor then asks for one and hides the strip. */
    @JvmField
    val hasImages: LiveData<Boolean> = Transformations.map(images) { !it.isNullOrEmpty() }

    @JvmField
    val selectedImage = MutableLiveData<ImageItem?>()

    /** The position of the empty slot tapped: the editor offers camera or gallery. */
    @JvmField
    val imageClicked = MutableLiveData<Int>()

    /**
     * publishButtonVisibility is this same LiveData, so both always hold one value.
     */
    @JvmField
    val isCropping = MutableLiveData(false)

    /**
     * The crop window's save and cancel buttons show while cropping; the done button, the title
     * and the alt text field show otherwise.
     */
    @JvmField
    val publishButtonVisibility: LiveData<Boolean> = isCropping

    /** True while editing (set again after a delete, to show the first image); false publishes. */
    @JvmField
    val editing = MutableLiveData<Boolean>()

    /**
     * When images holds null, this makes a new list, which is kept only if a caller sets it back.
     */
    private val imageList: ArrayList<ImageItem>
        get() = images.value ?: arrayListOf()

    fun selectImage(item: ImageItem?) {
        // Compares by identity, so only that instance is flagged even when another item is equal
        // as data; passing null clears every flag.
        imageList.forEach { it.selected = it === item }
        selectedImage.value = item
    }

    fun setCropping(cropping: Boolean) {
        isCropping.value = cropping
    }

    /** Adds a picked image at the end of the strip and selects it. */
    fun addImage(item: ImageItem) {
        val list = imageList
        // The position is the size before adding: with two images, the new one gets 2.
        item.position = list.size
        list.add(item)
        images.value = list
        selectImage(item)
    }

    fun setAltText(text: String) {
        // Changes the selected item in place; with nothing selected nothing happens, and observers
        // of images are not told.
        selectedImage.value?.altText = text
    }

    fun deleteSelectedImage() {
        val list = imageList
        list.removeAll { it.selected }
        // Renumbers from 0: deleting position 1 of [0, 1, 2] turns the last item into 1.
        list.forEachIndexed { index, item -> item.position = index }
        selectedImage.value = null
        images.value = list
        editing.value = true
    }

    fun publish() {
        editing.value = false
    }
}
