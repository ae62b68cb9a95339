package app.webview.model

/** One tab of a web content screen: its title and the page it shows (an address or HTML). */
data class WebTab(
    @JvmField val title: String? = null,
    @JvmField val url: String? = null,
    @JvmField val html: String? = null,
)
