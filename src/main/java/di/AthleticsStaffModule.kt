/*
 * Each @Binds entry puts one class into the ViewModel map declared in StartShellModule, keyed by
 * that class object. Each instance is built from the class's own injectable constructor.
 */
package di

import androidx.lifecycle.ViewModel
import app.athletics.ui.AthleticsViewModel
import app.notifications.NotificationsViewModel
import app.pages.PagesViewModel
import app.staff.observers.StaffViewModel
import app.zendavio.ZendaVioViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dining.DiningViewModel
import viewmodel.ViewModelKey

/** The injectors and view models of athletics, staff, dining, notifications, pages and the classes menu. */
@Module
abstract class AthleticsStaffModule {
    @Binds
    @IntoMap
    @ViewModelKey(AthleticsViewModel::class)
    abstract fun athleticsViewModel(viewModel: AthleticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DiningViewModel::class)
    abstract fun diningViewModel(viewModel: DiningViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StaffViewModel::class)
    abstract fun staffViewModel(viewModel: StaffViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun notificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PagesViewModel::class)
    abstract fun pagesViewModel(viewModel: PagesViewModel): ViewModel

    /**
     * The key is the class, so the method name only has to be unique within this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ZendaVioViewModel::class)
    abstract fun zendaVioViewModel(viewModel: ZendaVioViewModel): ViewModel
}
