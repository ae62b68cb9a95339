package feeds

/** A choice that stands on its own in a picker (a language); the empty one marks "none chosen". */
open class ExtendedDisplayItem(id: Long = 0L, title: String = "") : DisplayItem(id, title)
