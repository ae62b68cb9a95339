/*
 * Nests only the callback interface for the three ways a save can end; the class itself holds no
 * fields, and only cancel reports no file.
 */
package app.message.attachments

/**
 * The file a screen is saving, chosen in its list: remembered while the user picks where to save
 * it, then told to the screen's [DownloadListener] once the save ends.
 */
class AttachmentSelectionStore {

    /** How a save of a file ends; [url] names the file. */
    interface DownloadListener {
        fun onDownloadCancel()
        fun onDownloadSuccess(url: String)
        fun onDownloadFailed(url: String)
    }
}
