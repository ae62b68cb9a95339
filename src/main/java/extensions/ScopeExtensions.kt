package extensions

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as scopeOf

/** The view model's own coroutine scope, for the Java bindings that launch work in it. */
object ScopeExtensions {
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.scopeOf
}
