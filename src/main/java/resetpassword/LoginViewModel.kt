/*
 * Holds the login screen's state as LiveData and runs the work that follows a login. When
 * "remember me" is set and a refresh token is stored, construction refreshes the session on its
 * own and then loads app data for the remembered e-mail. initAppInfo checks the user's role,
 * fetches classes (per ward when the user is a ward user) and rooms info, stores the user's urn,
 * and then logs in through the repository. Every failure along these paths is turned into an
 * exception and ends in postError, which stops loading, publishes the message and clears the
 * repository's login state.
 */
package resetpassword

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.ActionDispatcher
import app.classes.ClassesRepository
import app.rooms.RoomsInfoRepository
import api.ApiResult
import app.network.getString
import app.auth.AuthRepository
import com.branelor.wolfpoint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.extensions.isTrue
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    val application: Application,
    val authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    val roomsInfoRepository: RoomsInfoRepository,
) : ActionDispatcher() {

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _loadingMessage = MutableLiveData<Int>()
    val loadingMessage: LiveData<Int> get() = _loadingMessage

    private val _showDialog = MutableLiveData<Boolean>()
    val showDialog: LiveData<Boolean> get() = _showDialog

    private val _loadingToastMessage = MutableLiveData<String>()
    val loadingToastMessage: LiveData<String> get() = _loadingToastMessage

    /**
     * Starts false, and in this class it is only ever set back to false. asLiveData lets the
     * screen observe it.
     */
    private val _isLoginEnabled = MutableStateFlow(false)
    val isLoginEnabled: LiveData<Boolean> = _isLoginEnabled.asLiveData()

    // The names the login screen and the reset-password handler read.
    val loadingStateLiveData get() = loading
    val errorMessageLiveData get() = error
    val messageResIdLiveData get() = loadingMessage
    val dialogVisibleLiveData get() = showDialog
    val toastMessageLiveData get() = loadingToastMessage
    val loginFlagLiveData get() = isLoginEnabled
    /**
     * Unlike the aliases above, these three return the mutable backing fields, so whoever holds
     * them can set the dialog, message and loading state directly.
     */
    val isForgotPasswordDialogOpen get() = _showDialog
    val successMessage get() = _loadingMessage
    val isLoading get() = _loading

    fun openResetPassword() {
        _showDialog.value = true
    }

    /** Sends the e-mail to the reset-password service; the handler shows how it went. */
    fun resetPassword(email: String) {
        val handler = ResetPasswordResultHandler(this)
        // The handler first runs with a Loading result so the UI reacts before the network call.
        // The coroutine then runs it again with the service's real answer.
        handler.result = ApiResult.Loading(true)
        handler()
        viewModelScope.launch {
            handler.result = authRepository.resetPassword(email)
            handler()
        }
    }

    /**
     * Read once at construction, and false when the preference was never stored.
     */
    private val rememberMe = MutableStateFlow(
        authRepository.preferences.sharedPreferences.getBoolean("remember_me", false)
    )
    val loggingEnabled: LiveData<Boolean> =
        rememberMe.distinctUntilChanged { old, new ->
            old == new
        }.asLiveData()


    init {
        // Auto-login needs both the remember-me flag and a non-blank stored refresh token.
        // Otherwise nothing starts, and the screen waits for a manual login.
        if (rememberMe.value && !getString(
                authRepository.preferences,
                "refresh_token"
            ).isBlank()
        ) {
            showLoading()
            authRepository.result.value = ApiResult.Loading(false)
            // Loading results are dropped, so only the first final outcome acts. The collection is
            // tied to viewModelScope and ends with the view model.
            authRepository.refresh()
                .filter { it !is ApiResult.Loading }
                .onEach {
                    if (it is ApiResult.SubmissionSuccess) {
                        initAppInfo(
                            getString(
                                authRepository.preferences,
                                "remembered_email"
                            )
                        )
                    }
                    if (it is ApiResult.Failure) {
                        authRepository.setLoading(false)
                        // Throwing here ends the flow and hands the message to the catch below,
                        // which reports it through postError.
                        throw IllegalStateException(application.getString(R.string.general_error))
                    }
                }
                .catch {
                    authRepository.setLoading(false)
                    postError(it.message.orEmpty())
                }
                .launchIn(viewModelScope)
        }
    }

    fun resetLoginFlag() {
        _isLoginEnabled.value = false
    }

    private fun getStringResource(stringResId: Int): String {
        return application.getString(stringResId)
    }

    /**
     * Sets loading on the calling thread, so callers must be on the main thread. The work then
     * moves to IO, and any exception thrown there, including the access errors built below, ends
     * in postError.
     */
    fun initAppInfo(
        username: String
    ) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Staff accounts are rejected before any fetch is made.
                if (authRepository.userInfo.value.role == "staff") {
                    throw IllegalStateException(getStringResource(R.string.staff_error_message))
                }
                // Rooms/Classes
                if (!authRepository.userInfo.value.isWard()) {
                    // first() waits for the first non-Loading result. A failure throws inside
                    // onEach before the filter, so first() never returns it.
                    classesRepository.fetchClasses(null)
                        .onEach { it ->
                            if (it is ApiResult.Failure) {
                                when (it) {
                                    is ApiResult.Failure -> {
                                        throw IllegalStateException(getStringResource(R.string.you_dont_have_access_to_any_class))
                                    }

                                    else -> {
                                        false
                                    }
                                }
                            }
                        }
                        .filter { it !is ApiResult.Loading }
                        .first()
                } else {
                    // Null ward data becomes an empty list, in which case no classes are fetched
                    // in the loop.
                    val wards = roomsInfoRepository.fetchWards()
                        .onEach { it ->
                            if (it is ApiResult.Failure) {
                                when (it) {
                                    is ApiResult.Failure -> {
                                        throw IllegalStateException(getStringResource(R.string.you_dont_have_access_to_any_class))
                                    }

                                    else -> {
                                        false
                                    }
                                }
                            }
                        }
                        .filter { it !is ApiResult.Loading }
                        .map { it.data.orEmpty() }
                        .first()
                    // Classes of every ward
                    for (ward in wards) {
                        // Wards are fetched one after another. The first failure aborts the
                        // remaining wards and the rest of the setup.
                        classesRepository.fetchClasses(ward.id)
                            .onEach { it ->
                                if (it is ApiResult.Failure) {
                                    when (it) {
                                        is ApiResult.Failure -> {
                                            throw IllegalStateException(getStringResource(R.string.you_dont_have_access_to_any_class))
                                        }

                                        else -> {
                                            false
                                        }
                                    }
                                }
                            }
                            .filter { it !is ApiResult.Loading }
                            .first()
                    }
                    // Runs after every ward's classes have loaded, passing the selected ward's id
                    // to the classes repository.
                    classesRepository.updateWardId(roomsInfoRepository.selectedWard.value.id)
                }

                roomsInfoRepository
                    .fetchRoomsInfo()
                    .onEach {
                        if (it is ApiResult.Failure) {
                            authRepository.setLoading(false)
                            when (it) {
                                is ApiResult.Failure -> {
                                    throw IllegalStateException(getStringResource(R.string.rooms_user_info_not_available))
                                }

                                else -> {
                                    false
                                }
                            }
                        }
                    }
                    .filter { it !is ApiResult.Loading }
                    .firstOrNull()?.let {
                        val urn = it.data?.urn.orEmpty()
                        authRepository.userId.value = urn
                        authRepository.urnSuffix.value =
                            urn.substringAfter("urn:branelor:global:sso:user:")
                        authRepository.refreshUserInfo()
                    }
                // The e-mail is only passed on when it is non-blank and the remember-me value
                // observed through loggingEnabled is true. Otherwise the login runs with an empty
                // e-mail and onSuccessfullSetup false.
                if (!username.isBlank() && loggingEnabled.value.isTrue()) {
                    authRepository.login(
                        onSuccessfullSetup = true,
                        email = username
                    )
                } else {
                    authRepository.login(
                        onSuccessfullSetup = false,
                        email = ""
                    )
                }
                authRepository.setLoading(true)
            } catch (e: Exception) {
                postError(error = e.message.orEmpty())
            }
        }
    }

    /**
     * Uses postValue, so it can be called from the IO coroutine in initAppInfo and from the init
     * flow's catch.
     */
    private fun postError(error: String) {
        _loading.postValue(false)
        _error.postValue(error)
        authRepository.clearLoginState()
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun postErrorResource(stringResId: Int) {
        val errorMessage = application.getString(stringResId)
        _loading.value = false
        _error.value = errorMessage
        authRepository.clearLoginState()
    }

    fun showLoading() {
        // Writes only when loading is not already true, so observers get no repeated true
        // emission.
        if (!_loading.value.isTrue()) {
            _loading.value = true
        }
    }
}
