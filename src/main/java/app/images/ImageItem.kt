/*
 * Carries a picked image through a Parcel as one fixed sequence of fields. As a data class, its
 * equals and hashCode include the mutable localUri, position, selected and altText, so a copy
 * stops being equal once one of them changes.
 */
package app.images

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked image: where it is, the local copy the editor made, and its alt text. */
data class ImageItem(
    val uri: Uri,
    var localUri: Uri? = null,
    val url: String? = null,
    var position: Int = 0,
    @JvmField var selected: Boolean = false,
    @JvmField var altText: String = "",
) : Parcelable {
    /** The alt text, as the editor's text field shows it. */
    val text: String get() = altText

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel; selected goes as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeParcelable(localUri, flags)
        dest.writeString(url)
        dest.writeInt(position)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(altText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageItem> {
            // uri must come back non-null or the !! throws; a null altText reads back as an empty
            // string.
            override fun createFromParcel(source: Parcel) = ImageItem(
                source.readParcelable(Uri::class.java.classLoader)!!,
                source.readParcelable(Uri::class.java.classLoader),
                source.readString(),
                source.readInt(),
                source.readInt() == 1,
                source.readString().orEmpty(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageItem>(size)
        }
    }
}
