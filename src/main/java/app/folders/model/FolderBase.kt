/*
 * Common base of folders and files, so a folder's children can be held in one list.
 */
package app.folders.model

/** An entry of the school's documents tree: a folder or a file. */
abstract class FolderBase {
    abstract var id: Long

    /** Set on the entries that hold something to open. */
    abstract val childFile: Boolean

    /** Set on the entries at the top of the tree. */
    abstract val rootDirectory: Boolean
}
