/*
 * A settable title lookup; fetchLinkTitle falls back to the URL when the lookup is unset, throws,
 * or gives a blank title.
 */
package links

/**
 * Where link titles come from: the attachments repository sets [source] when it is created, and
 * reads the title through the school's server. Without a source, a link's title is its address.
 */
object LinkTitles {
    /**
     * Volatile, so a source set on one thread is seen by reads on other threads.
     */
    @Volatile
    var source: (suspend (String) -> String)? = null
}

/** The title of the page at [url], or the address itself when the title can't be read. */
suspend fun fetchLinkTitle(url: String): String =
    LinkTitles.source?.let { runCatching { it(url) }.getOrNull() }?.takeIf { it.isNotBlank() } ?: url
