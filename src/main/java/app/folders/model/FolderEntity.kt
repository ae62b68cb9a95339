package app.folders.model

import com.branelor.app.documents.provider.domain.models.DocumentsFile

/** A folder of the documents tree, with the folders and files it holds. */
class FolderEntity(
    override var id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val itemCount: Int = 0,
    override val childFile: Boolean = false,
    override val rootDirectory: Boolean = false,
    val folders: List<FolderEntity>? = null,
    val files: List<DocumentsFile>? = null,
) : FolderBase() {

    /** The folders first, then the files, as the list shows them. */
    fun children(): List<FolderBase> = folders.orEmpty() + files.orEmpty()
}
