/*
 * Puts the file browser, class stream, class section and class info view models into the shared
 * ViewModel map, keyed by class. The map's value type is ViewModel, so each bound class must
 * extend it.
 */
package di

import androidx.lifecycle.ViewModel
import app.documents.ui.FileBrowserViewModel
import app.midania.ClassSectionViewModel
import app.streams.observers.StreamViewModel
import app.teachers.list.ClassInfoViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import viewmodel.ViewModelKey

/** The injectors and view models of documents, class streams and class info. */
@Module
abstract class DocumentsModule {
    @Binds
    @IntoMap
    @ViewModelKey(FileBrowserViewModel::class)
    abstract fun fileBrowserViewModel(viewModel: FileBrowserViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StreamViewModel::class)
    abstract fun streamViewModel(viewModel: StreamViewModel): ViewModel

    /**
     * ClassSectionViewModel comes from the app.midania package; its key is this exact class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ClassSectionViewModel::class)
    abstract fun classSectionViewModel(viewModel: ClassSectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ClassInfoViewModel::class)
    abstract fun classInfoViewModel(viewModel: ClassInfoViewModel): ViewModel
}
