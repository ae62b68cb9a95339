/*
 * View model of the forms section. Setting formUrl makes a forever observer start a load, and a
 * Success result fills isEmpty. submit sends answers to that same URL while status and isLoading
 * report Loading and then the repository's result. The screen calls onStatusShown to raise forms
 * after a successful send. errorMessage maps section id 12 to the path "forms/sections/12". The
 * two forever observers have no lifecycle owner, so onCleared is where they are removed.
 */
package forms.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.util.ActionDispatcher
import app.zendavio.LiveDataObserver
import com.branelor.media.forms.provider.repository.FormsRepository
import details.AthleticsDetails
import kotlinx.coroutines.launch
import models.FormSection
import navigation.SectionNavigator
import javax.inject.Inject

/**
 * The forms section: the open section's title and form address, the form read from there, and the
 * state of sending its answers.
 */
class FormsViewModel @Inject constructor(
    private val repository: FormsRepository,
    sectionNavigator: SectionNavigator,
) : ActionDispatcher() {

    /** The address of the open section's form; setting it reads the form. */
    val formUrl = MutableLiveData<String>()

    /** The open section, as the screen shows it (kind 2 of the screen's observer). */
    val errorMessage: LiveData<AthleticsDetails> = Transformations.map(sectionNavigator.selectedSection) { section ->
        AthleticsDetails(section.type, section.title, "forms/sections/${section.id}")
    }

    private val section = MutableLiveData<FormSection>()

    /** The form read from [formUrl] (kind 3: the screen builds its fields). */
    val isEmpty: LiveData<FormSection> get() = section

    private val _status = MutableLiveData<ApiResult<*>>()

    /** The state of the last sending: Loading, then SubmissionSuccess or a failure. */
    val status: LiveData<ApiResult<*>> get() = _status

    /** The same state, as the screen observes it (kind 1: the button shows "Sending"). */
    val isLoading: LiveData<ApiResult<*>> get() = _status

    /** What the server answered to the last answers sent. */
    @JvmField
    val submittedData = MutableLiveData<Any?>()

    /** Set once the answers were sent and their result shown (kind 0: the thanks overlay). */
    val forms = MutableLiveData<Boolean>()

    private val formUrlObserver = Observer<String> { url -> load(url) }
    private val statusObserver = LiveDataObserver(this)

    init {
        formUrl.observeForever(formUrlObserver)
        _status.observeForever(statusObserver)
    }

    private fun load(url: String?) {
        // Null or empty addresses are ignored.
        if (url.isNullOrEmpty()) return
        // Runs in viewModelScope, so a load still in flight is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            val result = repository.loadForm(url)
            // Only a Success updates the form; a failure leaves the previously read form in place.
            if (result is ApiResult.Success) section.value = result.data
        }
    }

    /** Sends the answers by field key to the open form's address. */
    fun submit(answers: Map<String, String>) {
        // With no form address nothing is sent and status stays as it was.
        val url = formUrl.value ?: return
        // A second submit while one is in flight is dropped, so a double tap sends only once.
        if (_status.value is ApiResult.Loading) return
        _status.value = ApiResult.Loading()
        viewModelScope.launch {
            _status.value = repository.submit(url, answers)
        }
    }

    /** The sending's result has been shown: on success the thanks overlay comes in. */
    fun onStatusShown(result: ApiResult<*>) {
        // Any other result, including a failure, leaves forms as it is.
        if (result is ApiResult.SubmissionSuccess) forms.value = true
    }

    override fun onCleared() {
        formUrl.removeObserver(formUrlObserver)
        _status.removeObserver(statusObserver)
        super.onCleared()
    }
}
