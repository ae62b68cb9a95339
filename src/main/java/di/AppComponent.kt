/*
 * Dagger's singleton root graph for the app. It is built from the Application instance through its
 * Builder, combines the listed modules, and exposes the Android injector, the view model factory
 * and the network monitor.
 */
package di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.DispatchingAndroidInjector
import network.NetworkMonitor
import viewmodel.ViewModelFactory
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        NetworkModule::class,
        StartShellModule::class,
        FeedsModule::class,
        AthleticsStaffModule::class,
        DocumentsModule::class,
        FormsModule::class,
        LoginMessagesModule::class,
        AssignmentsModule::class,
    ]
)
interface AppComponent {
    fun androidInjector(): DispatchingAndroidInjector<Any>

    fun getViewModelsFactory(): ViewModelFactory

    fun getNetworkMonitor(): NetworkMonitor

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
