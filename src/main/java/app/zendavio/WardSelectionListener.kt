/*
 * Passes the ward chosen in the picker to the fragment's view model as a plain function object.
 */
package app.zendavio

import app.model.ClassInfo

/** The ward picked in the ward selector: the classes menu shows that ward's classes. */
class WardSelectionListener(private val fragment: ZendaVioFragment) : (ClassInfo) -> Unit {
    override fun invoke(ward: ClassInfo) {
        fragment.getZendaVioViewModel().selectWard(ward)
    }
}
