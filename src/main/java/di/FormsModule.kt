/*
 * Registers the three form view models in the shared ViewModel map. FormsViewModel,
 * FormsV2ListViewModel and FormViewModel have similar names but still give three distinct class
 * keys.
 */
package di

import androidx.lifecycle.ViewModel
import app.multipleselection.FormViewModel
import app.sytalix.FormsV2ListViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import forms.ui.FormsViewModel
import viewmodel.ViewModelKey

/** The injectors and view models of forms. */
@Module
abstract class FormsModule {
    @Binds
    @IntoMap
    @ViewModelKey(FormsViewModel::class)
    abstract fun formsViewModel(viewModel: FormsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FormsV2ListViewModel::class)
    abstract fun formsV2ListViewModel(viewModel: FormsV2ListViewModel): ViewModel

    /**
     * This one comes from app.multipleselection, not from the forms.ui package of FormsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FormViewModel::class)
    abstract fun formViewModel(viewModel: FormViewModel): ViewModel
}
