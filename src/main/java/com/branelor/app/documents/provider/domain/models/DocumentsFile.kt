/*
 * A file entry that travels through Parcels: writeToParcel writes the id, name, extension, size,
 * url and the two flags as 1 or 0, and CREATOR reads them back in exactly that order, so the two
 * must change together.
 */
package com.branelor.app.documents.provider.domain.models

import android.os.Parcel
import android.os.Parcelable
import app.folders.model.FolderBase

/** A file of the documents tree: its name, extension, size as text and absolute address. */
class DocumentsFile(
    override var id: Long = 0L,
    val fileName: String? = null,
    val fileExtension: String? = null,
    val fileSize: String? = null,
    val url: String = "",
    override val childFile: Boolean = false,
    override val rootDirectory: Boolean = false,
) : FolderBase(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(fileName)
        parcel.writeString(fileExtension)
        parcel.writeString(fileSize)
        parcel.writeString(url)
        parcel.writeInt(if (childFile) 1 else 0)
        parcel.writeInt(if (rootDirectory) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the id and the four text fields but not the two flags; hashCode uses only the id,
     * which equal objects always share.
     */
    override fun equals(other: Any?): Boolean = other is DocumentsFile && other.id == id &&
        other.fileName == fileName && other.fileExtension == fileExtension &&
        other.fileSize == fileSize && other.url == url

    override fun hashCode(): Int = id.hashCode()

    /**
     * Leaves out the size, the url and the flags.
     */
    override fun toString(): String = "DocumentsFile(id=$id, fileName=$fileName, fileExtension=$fileExtension)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentsFile> {
            // The url string comes back as empty rather than null, since url is non-null.
            override fun createFromParcel(parcel: Parcel) = DocumentsFile(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString().orEmpty(),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
            )

            override fun newArray(size: Int): Array<DocumentsFile?> = arrayOfNulls(size)
        }
    }
}
