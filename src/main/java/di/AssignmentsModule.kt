/*
 * Adds the assignment and attachment view models to the app-wide ViewModel map that
 * StartShellModule declares, each under its own class as the ViewModelKey. A @Binds method only
 * tells Dagger to serve the parameter's type as a ViewModel for that key, so each class must be
 * injectable itself. A key bound in two modules fails at compile time as a duplicate map key.
 */
package di

import androidx.lifecycle.ViewModel
import app.assignment.AssignmentViewModel
import app.assignment.SubmitAssignmentViewModel
import app.assignments.AssignmentsListViewModel
import app.attachments2.AttachmentViewModel
import app.attachments2.AttachmentsDialogViewModel
import app.images.SettingsViewModel as ImageEditorViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import viewmodel.ViewModelKey

/** The injectors and view models of assignments and attachments. */
@Module
abstract class AssignmentsModule {
    @Binds
    @IntoMap
    @ViewModelKey(AssignmentsListViewModel::class)
    abstract fun assignmentsListViewModel(viewModel: AssignmentsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubmitAssignmentViewModel::class)
    abstract fun submitAssignmentViewModel(viewModel: SubmitAssignmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AssignmentViewModel::class)
    abstract fun assignmentViewModel(viewModel: AssignmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AttachmentsDialogViewModel::class)
    abstract fun attachmentsDialogViewModel(viewModel: AttachmentsDialogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AttachmentViewModel::class)
    abstract fun attachmentViewModel(viewModel: AttachmentViewModel): ViewModel

    /**
     * Alias of app.images.SettingsViewModel; its key is a different class from the
     * app.settings.SettingsViewModel that StartShellModule binds, so both can sit in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ImageEditorViewModel::class)
    abstract fun imageEditorViewModel(viewModel: ImageEditorViewModel): ViewModel
}
