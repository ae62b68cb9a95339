/*
 * A no-argument function object that, when invoked, calls its Listener with the sourceId fixed at
 * construction, so one listener can serve several callbacks.
 */
package app.streams.databinding.callbacks

/** A binding's function callback (a refresh): calls its listener with the expression's id. */
class OnRefreshCallback(private val listener: Listener, private val sourceId: Int) : () -> Unit {

    interface Listener {
        fun _internalCallbackInvoke(sourceId: Int)
    }

    override fun invoke() {
        listener._internalCallbackInvoke(sourceId)
    }
}
