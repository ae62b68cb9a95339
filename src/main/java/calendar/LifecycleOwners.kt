/*
 * Finds a context's lifecycle owner by unwrapping ContextWrapper layers until one of them is a
 * LifecycleOwner.
 */
package calendar

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The screen (activity) a view's context belongs to, so that its bindings follow their LiveData. */
fun Context.lifecycleOwner(): LifecycleOwner? {
    var context: Context? = this
    while (context != null) {
        if (context is LifecycleOwner) return context
        // A context that is not a wrapper turns null here, which ends the loop.
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
