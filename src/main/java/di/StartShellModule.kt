/*
 * Declares the ViewModel map that every module's @IntoMap bindings fill and binds ViewModelFactory
 * as the app's ViewModelProvider.Factory. It adds injectors for the main activity, the messaging
 * service and two fragments. It also registers the parent, school, sections and settings view
 * models and provides the version name string.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.main.navigation.ParentViewModel
import app.schools.SchoolViewModel
import app.schools.SchoolsMenuFragment
import app.schools.SubscribeSchoolsFragment
import app.sections.SectionsMenuFragment
import app.sections.SectionsViewModel
import app.settings.SettingsViewModel
import app.version.VersionProvider
import app.version.VersionSource
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.settings.ui.SettingsFragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import viewmodel.ViewModelFactory
import viewmodel.ViewModelKey
import javax.inject.Named

/** The injectors and view models of the start, the main screen and its menus. */
@Module
abstract class StartShellModule {
    /**
     * Declares the map even when no entry is bound, so injecting it never fails for lack of
     * bindings.
     */
    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>

    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun messagingService(): BlackHatFirebaseMessagingService

    @ContributesAndroidInjector
    abstract fun subscribeSchoolsFragment(): SubscribeSchoolsFragment

    @ContributesAndroidInjector
    abstract fun settingsFragment(): SettingsFragment

    /**
     * Screens that inject ViewModelProvider.Factory receive this ViewModelFactory.
     */
    @Binds
    abstract fun viewModelProviderFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(ParentViewModel::class)
    abstract fun parentViewModel(viewModel: ParentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SchoolViewModel::class)
    abstract fun schoolViewModel(viewModel: SchoolViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SectionsViewModel::class)
    abstract fun sectionsViewModel(viewModel: SectionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    /**
     * Unscoped, so the string is built anew for each injection; get() must return a String, or the
     * cast throws ClassCastException.
     */
    companion object {
        /** The app's version name ("3.7.0"), shown in settings. */
        @Provides
        @Named("versionName")
        fun versionName(source: VersionSource): String = VersionProvider(source, 2).get() as String
    }
}
