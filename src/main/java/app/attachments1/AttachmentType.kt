/*
 * Sorts attachments into kinds by file extension, each kind with a MIME type. Lookups ignore case,
 * a leading dot, a URL query and the path. Anything unmatched, empty or null ends as UNDEFINED,
 * whose extension list is empty.
 */
package app.attachments1

/**
 * The kind of an attachment, known from its file extension; links are attachments without a file.
 */
enum class AttachmentType(val mimeType: String, val extensions: List<String>) {
    IMAGE("image/*", listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")),
    PDF("application/pdf", listOf("pdf")),
    DOC("application/msword", listOf("doc", "docx", "odt", "rtf", "txt")),
    PPT("application/vnd.ms-powerpoint", listOf("ppt", "pptx", "odp")),
    XLS("application/vnd.ms-excel", listOf("xls", "xlsx", "ods", "csv")),
    LINK("text/html", listOf("html", "htm")),
    UNDEFINED("*/*", emptyList());

    companion object {
        @JvmStatic
        fun fromExtension(extension: String?): AttachmentType {
            // ".PDF" becomes "pdf", which PDF lists.
            val ext = extension.orEmpty().lowercase().removePrefix(".")
            // Takes the first constant, in declaration order, whose list contains the extension.
            return values().firstOrNull { ext in it.extensions } ?: UNDEFINED
        }

        /** The type of a file name or URL, from its extension. */
        @JvmStatic
        fun fromName(name: String?): AttachmentType =
            fromExtension(name.orEmpty().substringBefore('?').substringAfterLast('/').substringAfterLast('.', ""))
    }
}
