/*
 * Dagger gathers each view model provider into a map keyed by the class named in ViewModelKey. The
 * factory looks up the class that ViewModelProvider asks for and calls that provider for a new
 * instance.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.MapKey
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.reflect.KClass

/** Creates every view model that the app's modules bind under its class. */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup is by exact class, so a class with no binding of its own throws, even if its
        // parent or child class is bound.
        val creator = creators[modelClass]
            ?: throw IllegalArgumentException("No view model bound for $modelClass")
        // The unchecked cast holds as long as each binding's key names the class its provider
        // builds.
        return creator.get() as T
    }
}

/**
 * Placed on a binding method, it files that method's view model in the factory's map under this
 * class.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
