/*
 * Both classes are plain values with empty-string defaults. Link parcels itself as a single
 * Serializable through SerializableCreator, and AttachmentMapper turns an AttachmentResponse into
 * an attachment.
 */
package app.attachments2

import android.os.Parcel
import android.os.Parcelable
import app.attachments1.SerializableCreator
import java.io.Serializable

/** A link the user attaches: the name they gave it and its address. */
data class Link(val name: String = "", val url: String = "") : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        // Android looks CREATOR up as a static field, which @JvmField provides.
        @JvmField
        val CREATOR = SerializableCreator(Link::class.java)
    }
}

/** The server's answer to an upload request: where the file will be and where to PUT its bytes. */
data class AttachmentResponse(
    val id: String = "",
    val url: String = "",
    val public_url: String = "",
    val mime_type: String = "",
    val fileName: String = "",
    val presigned_url: String = "",
)
