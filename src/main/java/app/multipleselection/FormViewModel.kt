/*
 * Keeps a form's questions in LiveData as cards followed by an end card that every position
 * calculation leaves out. Answers are written straight into the question items. Each change
 * recomputes the required questions still unanswered, which clears the missing flags, steers the
 * wrap-around scrolling and holds back submit. A send runs only when nothing required is missing
 * and no other send is running; otherwise the first missing card is scrolled to.
 */
package app.multipleselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.util.ActionDispatcher
import app.util.Event
import com.branelor.media.forms_v2.provider.FormsV2Repository
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import formitems.CheckableItem
import kotlinx.coroutines.launch
import models.QuestionItem
import javax.inject.Inject

/**
 * One form's questions: which card is current, the answers given, the required questions still
 * unanswered after a send was tried, and the sending itself.
 */
class FormViewModel @Inject constructor(private val repository: FormsV2Repository) : ActionDispatcher() {

    /** A required question left unanswered, at its card's position. */
    data class FormOption(val position: Int, val label: String?)

    /** A card to scroll to. */
    data class QuestionPosition(val position: Int)

    @JvmField
    var form: FormV2? = null

    /** The cards: the questions, then an empty end card. */
    val questions = MutableLiveData<List<QuestionItem>>()

    /** The question at the top of the list. */
    @JvmField
    val currentQuestion = MutableLiveData<QuestionItem>()

    /** The 1-based number of [currentQuestion]. */
    @JvmField
    val currentQuestionNumber = MutableLiveData(0)

    @JvmField
    val isLastQuestion = MutableLiveData(false)

    /** True once a send found required questions unanswered, until they all are. */
    @JvmField
    val submissionStatus = MutableLiveData(false)

    /** The required questions still unanswered. */
    @JvmField
    val formOptions = MutableLiveData<List<FormOption>>(emptyList())

    /** Whether required questions are left unanswered (the go-to-required button, once a send was tried). */
    @JvmField
    val isFinishVisible = MutableLiveData(false)

    /** The cards may be scrolled (not while loading or sending). */
    val scrollEnabled = MutableLiveData(false)

    /** A send was tried with required questions unanswered, until they all are. */
    val requiredMissing = MutableLiveData<Boolean>()

    /** The send's outcome: true when it failed. */
    val submitResult = MutableLiveData<Event<Boolean>>()

    val scrollToQuestion = MutableLiveData<Event<QuestionPosition>>()

    private var isSending = false

    fun loadQuestions(form: FormV2) {
        // Reopening the same form with cards loaded skips the reload, so the items and the answers
        // in them stay; a form whose load gave no cards is fetched again.
        if (this.form?.id == form.id && cards().isNotEmpty()) return
        this.form = form
        scrollEnabled.value = false
        viewModelScope.launch {
            val result = repository.loadQuestions(form.id)
            if (result is ApiResult.Success) {
                // On success the end card is appended and card 0 becomes current; on failure only
                // the end card remains, so cards() is empty. Scrolling is re-enabled either way.
                questions.value = result.data + QuestionItem.EndItem()
                onQuestionVisible(0)
            } else {
                questions.value = listOf(QuestionItem.EndItem())
            }
            scrollEnabled.value = true
        }
    }

    /**
     * Positions used across this class are indices into this filtered list.
     */
    private fun cards(): List<QuestionItem> = questions.value.orEmpty().filter { it.type != QuestionItem.Type.END }

    /** The card at [position] is now the current one. */
    fun onQuestionVisible(position: Int) {
        val cards = cards()
        // A position past the cards, such as the end card's, is ignored. With 3 cards, position 2
        // sets number 3 and isLastQuestion true.
        val question = cards.getOrNull(position) ?: return
        if (currentQuestion.value !== question) currentQuestion.value = question
        currentQuestionNumber.value = position + 1
        isLastQuestion.value = position == cards.lastIndex
        updatePending()
    }

    /** A choice of a single-choice question is tapped; tapping the checked one again clears it. */
    fun select(question: QuestionItem, option: CheckableItem) {
        // wasChecked is read before all options are cleared. With A checked, tapping B leaves only
        // B checked with answer B; tapping A instead clears everything and the answer becomes
        // null.
        val wasChecked = option.checked
        question.options.forEach { it.checked = false }
        option.checked = !wasChecked
        question.answer = if (option.checked) option.label else null
        changed(question)
    }

    /** A choice of a multiple-choice question is checked or unchecked. */
    fun toggle(question: QuestionItem, option: CheckableItem, checked: Boolean) {
        // Returns when the state is unchanged, so a repeated callback does not rebuild the answer.
        // With A and C checked the answer is "A, C"; with none it is null.
        if (option.checked == checked) return
        option.checked = checked
        question.answer = question.options.filter { it.checked }.mapNotNull { it.label }.joinToString(", ").ifEmpty { null }
        changed(question)
    }

    fun setScale(question: QuestionItem.ScaleQuestion, value: Int) {
        question.value = value
        question.answer = value.toString()
        changed(question)
    }

    /** Typing in a text question. */
    fun onTextChanged(question: QuestionItem.QuestionStateItem) {
        if (question.errorMessage != null && question.isAnswered()) question.errorMessage = null
        updatePending()
    }

    private fun changed(question: QuestionItem) {
        // A copy of the list is posted so observers get a new list object holding the same,
        // already changed items. Reposting currentQuestion when it is the changed item notifies
        // its observers again.
        questions.value = questions.value?.toList()
        if (currentQuestion.value === question) currentQuestion.value = question
        updatePending()
    }

    private fun pending(): List<FormOption> = cards().mapIndexedNotNull { index, question ->
        if (question.required && !question.isAnswered()) FormOption(index, question.label) else null
    }

    private fun updatePending() {
        val pending = pending()
        formOptions.value = pending
        isFinishVisible.value = pending.isNotEmpty()
        // In this class only submit sets these flags true; here they are cleared once nothing
        // required is missing.
        if (pending.isEmpty() && submissionStatus.value == true) submissionStatus.value = false
        if (pending.isEmpty() && requiredMissing.value == true) requiredMissing.value = false
    }

    /** Scrolls to the card after [position]. */
    fun next(position: Int) {
        // Clamped to the last card: with 3 cards, position 2 and position 5 both target 2. With no
        // cards lastIndex is -1 and nothing is posted.
        val target = (position + 1).coerceAtMost(cards().lastIndex)
        if (target >= 0) scrollToQuestion.value = Event(QuestionPosition(target))
    }

    /** Scrolls to the first required question left unanswered after [position] (else the first one). */
    fun nextUnanswered(position: Int) {
        val pending = pending()
        // Wraps around: with missing cards at 1 and 4, position 2 targets 4 and position 5 targets
        // 1. With nothing missing, the form is sent.
        val target = pending.firstOrNull { it.position > position } ?: pending.firstOrNull()
        if (target == null) submit() else scrollToQuestion.value = Event(QuestionPosition(target.position))
    }

    /** Sends the answers; with required questions unanswered it points at the first one instead. */
    fun submit() {
        val formId = form?.id ?: return
        if (isSending) return
        val pending = pending()
        if (pending.isNotEmpty()) {
            submissionStatus.value = true
            requiredMissing.value = true
            scrollToQuestion.value = Event(QuestionPosition(pending.first().position))
            return
        }
        requiredMissing.value = false
        isSending = true
        scrollEnabled.value = false
        // Keys are question ids as text; questions whose answerValue is null are left out of the
        // map.
        val answers = cards().associate { it.id.toString() to it.answerValue() }.filterValues { it != null }
        viewModelScope.launch {
            val result = repository.submit(formId, answers)
            isSending = false
            scrollEnabled.value = true
            // Any result other than SubmissionSuccess counts as a failure, so the event carries
            // true.
            submitResult.value = Event(result !is ApiResult.SubmissionSuccess)
        }
    }
}
