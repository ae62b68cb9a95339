/*
 * Injects each fragment through the application's Dagger injector just before it attaches, so its
 * injected members are set before its own onAttach runs.
 */
package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/** Injects each fragment that has an injector, before it is attached. */
class AppFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // Requires an application that implements HasAndroidInjector.
        val injector = (context.applicationContext as HasAndroidInjector).androidInjector()
        (injector as DispatchingAndroidInjector<Any>).maybeInject(f)
    }
}
