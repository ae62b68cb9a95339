/*
 * Registers the sign-in and message thread view models in the shared ViewModel map and declares an
 * Android injector for the message thread worker. Dagger generates a subcomponent for the
 * @ContributesAndroidInjector method, and the worker's @Inject members are filled in through it.
 */
package di

import androidx.lifecycle.ViewModel
import app.messages.list.ParticipantInfoMapper
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersViewModel
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel
import com.branelor.rooms.message_thread.ui.worker.MessageThreadWorker
import dagger.android.ContributesAndroidInjector
import messagethread.MessagesThreadAttachmentsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import resetpassword.LoginViewModel
import viewmodel.ViewModelKey

/** The injectors and view models of sign-in, classes and messages. */
@Module
abstract class LoginMessagesModule {
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun loginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ParticipantInfoMapper::class)
    abstract fun messagesListViewModel(viewModel: ParticipantInfoMapper): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MessagesThreadViewModel::class)
    abstract fun messagesThreadViewModel(viewModel: MessagesThreadViewModel): ViewModel

    /**
     * MessagesThreadAttachmentsViewModel lives in the messagethread package, unlike the other
     * thread view models.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MessagesThreadAttachmentsViewModel::class)
    abstract fun messagesThreadAttachmentsViewModel(viewModel: MessagesThreadAttachmentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MessagesThreadMembersViewModel::class)
    abstract fun messagesThreadMembersViewModel(viewModel: MessagesThreadMembersViewModel): ViewModel

    /** The send worker gets its repository from the app's injector. */
    @ContributesAndroidInjector
    abstract fun messageThreadWorker(): MessageThreadWorker
}
