package feeds

/**
 * A push notification group the user can opt in to. In a picker with headers, an option with id 0
 * is the header of the school ([group]) whose groups follow it.
 */
class FeedOption(id: Long, title: String, val group: String? = null) : DisplayItem(id, title)
