/*
 * Holds one attachment's ids, names and addresses, and fills in what is missing. type comes from
 * url's extension, fileName from name and public_url from url, because Kotlin defaults can read
 * earlier parameters. fileType uses fileName, or url when fileName is blank, drops the query and
 * path and keeps the last extension in capitals: "docs/a.final.pdf?x=1" gives "PDF", and a name
 * with no dot gives "". Both classes parcel by writing the whole object as one Serializable and
 * reading it back through SerializableCreator.
 */
package app.attachments1

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The app's one attachment: a file kept on the school's server (uploaded through [presigned_url],
 * read at [url]) or a link. Every screen that lists, sends or opens attachments uses this class.
 */
data class Attachment2(
    @JvmField val id: String = "",
    @JvmField val name: String = "",
    @JvmField val title: String = "",
    @JvmField val url: String = "",
    @JvmField val type: AttachmentType = AttachmentType.fromName(url),
    @JvmField val mime_type: String = "",
    @JvmField val fileName: String = name,
    @JvmField val public_url: String = url,
    @JvmField val presigned_url: String = "",
    @JvmField val thumbnailUrl: String = "",
) : Parcelable, Serializable {

    /** The kind of file shown under a document's name, e.g. "PDF": its extension in capitals. */
    @JvmField
    val fileType: String = fileName.ifBlank { url }.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").uppercase()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = SerializableCreator(Attachment2::class.java)
    }
}

/** Parcels the app's small Serializable models. */
class SerializableCreator<T : Serializable>(private val type: Class<T>) : Parcelable.Creator<T> {
    /**
     * If the parcel yields null, !! throws.
     */
    override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())!!

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
