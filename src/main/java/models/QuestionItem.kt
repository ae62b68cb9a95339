/*
 * Form question cards. The base class holds choice options and answer text. Subclasses override
 * isAnswered and answerValue for typed text, a numeric scale and the closing spacer card.
 * answerValue gives null whenever a question has nothing to send.
 */
package models

import formitems.CheckableItem

/**
 * One card of a form's questions. [answer] is the text shown under the question for the choice
 * questions; text questions keep what is typed in [QuestionStateItem.text].
 */
open class QuestionItem(
    @JvmField val id: Long,
    @JvmField val type: Type,
    @JvmField val label: String?,
    @JvmField val required: Boolean,
    @JvmField val options: List<CheckableItem> = emptyList(),
) {
    enum class Type { TEXT, SINGLE_SELECT, MULTIPLE_SELECT, SCALE, SINGLE_OPTION, MULTIPLE_OPTION, END }

    @JvmField
    var answer: String? = null

    /**
     * The base check looks only at answer, not at checked options.
     */
    open fun isAnswered(): Boolean = !answer.isNullOrBlank()

    /** The value sent for this question, or null when it is not answered. */
    open fun answerValue(): Any? = when (type) {
        // Example: options 3 and 7 checked give [3, 7]; with none checked the result is null, not
        // an empty list.
        Type.MULTIPLE_SELECT, Type.MULTIPLE_OPTION -> options.filter { it.checked }.map { it.id }.takeIf { it.isNotEmpty() }
        // Only the first checked option counts.
        Type.SINGLE_SELECT, Type.SINGLE_OPTION -> options.firstOrNull { it.checked }?.id
        else -> answer?.takeIf { it.isNotBlank() }
    }

    /** A question answered by typing; [maxLength] 0 or less means no limit. */
    class QuestionStateItem(id: Long, label: String?, required: Boolean, @JvmField val maxLength: Int) :
        QuestionItem(id, Type.TEXT, label, required) {
        @JvmField
        var text: String? = null

        @JvmField
        var errorMessage: String? = null

        /**
         * Uses text, not answer; text that is only whitespace counts as unanswered.
         */
        override fun isAnswered(): Boolean = !text.isNullOrBlank()

        override fun answerValue(): Any? = text?.takeIf { it.isNotBlank() }
    }

    /** A question answered on a scale from [from] to [to]. */
    class ScaleQuestion(id: Long, label: String?, required: Boolean, @JvmField val from: Int, @JvmField val to: Int) :
        QuestionItem(id, Type.SCALE, label, required) {
        @JvmField
        var value: Int? = null

        /**
         * Any picked value counts as answered, 0 included; null means nothing has been picked.
         */
        override fun isAnswered(): Boolean = value != null

        override fun answerValue(): Any? = value
    }

    /** The empty card after the last question, which lets the last one scroll to the top. */
    class EndItem : QuestionItem(-1, Type.END, null, false) {
        /**
         * Never answered, and answerValue stays null while answer is unset.
         */
        override fun isAnswered(): Boolean = false
    }
}
