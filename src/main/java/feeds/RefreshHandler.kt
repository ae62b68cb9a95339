/*
 * Wraps a block in a Listener so callers invoke it through call().
 */
package feeds

/** What a screen's pull to refresh calls: `refreshHandler.refreshListener.call()`. */
class RefreshHandler(block: () -> Unit) {
    @JvmField
    val refreshListener = Listener(block)

    class Listener(private val block: () -> Unit) {
        fun call() = block()
    }
}
