/*
 * No-op singletons the selection dialog can take as default dismiss and cancel callbacks, so every
 * caller shares one instance.
 */
package app.selection

/** The selection dialog's dismiss callback when the caller needs nothing done. */
object DefaultDismissCallback : () -> Unit {
    /** The same callback, as the Java-style callers name it. */
    val INSTANCE: DefaultDismissCallback get() = this

    override fun invoke() {}
}

/** The selection dialog's cancel callback when the caller needs nothing done. */
object SelectionDialogDefaults : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}
