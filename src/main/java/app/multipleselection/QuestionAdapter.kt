/*
 * Shows a form's cards with one layout per question type, using the layout id as the view type,
 * and a plain holder for the end card. Each bind fills in the counter and the question and wires
 * the card's controls straight to FormViewModel, which stores answers in the question item. The
 * handlers then update the answer text themselves. Because views are recycled, each bind first
 * removes the listeners or child views left from the card's previous question. Holder attach and
 * detach are forwarded to attachListener.
 */
package app.multipleselection

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.forms.BaseFormViewHolder
import app.ui.binding.CheckBoxCardBindingBase
import app.ui.binding.FormQuestionBindingBase
import app.ui.binding.MultipleOptionItemBinding
import app.ui.binding.MultipleSelectItemBinding
import app.ui.binding.RadioButtonItemBindingBase
import app.ui.binding.ScaleItemBinding
import app.ui.binding.SingleOptionItemBinding
import app.ui.binding.SingleSelectItemBinding
import com.branelor.media.forms_v2.details.recyclerview.GradientBlurLayout
import com.branelor.wolfpoint.R
import formitems.CheckableItem
import models.QuestionItem

/** The question cards of a form, one layout per kind of question, and the empty end card. */
class QuestionAdapter(private val viewModel: FormViewModel) :
    ListAdapter<QuestionItem, BaseFormViewHolder>(DIFF_CALLBACK) {

    /** Told when a card comes on and goes off the screen (the card effects follow these). */
    interface OnViewAttachListener {
        fun onAttached(holder: BaseFormViewHolder)
        fun onDetached(holder: BaseFormViewHolder)
    }

    var attachListener: OnViewAttachListener? = null

    /** A question card: the parts that fade and blur with its distance from the top. */
    class BaseQuestionHolder(
        val binding: ViewDataBinding,
        val content: View,
        val blurLayout: GradientBlurLayout,
        val questionsCounter: TextView,
    ) : BaseFormViewHolder(binding)

    /**
     * The layout id is returned as the view type, so onCreateViewHolder can inflate viewType
     * directly; the when covers every QuestionItem.Type.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        QuestionItem.Type.TEXT -> R.layout.form_question_text_item
        QuestionItem.Type.SINGLE_SELECT -> R.layout.form_question_single_select_item
        QuestionItem.Type.MULTIPLE_SELECT -> R.layout.form_question_multiple_select_item
        QuestionItem.Type.SCALE -> R.layout.form_question_scale_option_item
        QuestionItem.Type.SINGLE_OPTION -> R.layout.form_question_single_option_item
        QuestionItem.Type.MULTIPLE_OPTION -> R.layout.form_question_multiple_option_item
        QuestionItem.Type.END -> R.layout.form_empty_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // Every question binding hands its content, blur layout and counter to a
        // BaseQuestionHolder. Any other binding, such as the end card's, gets a plain holder that
        // onBindViewHolder skips.
        return when (binding) {
            is FormQuestionBindingBase -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            is SingleSelectItemBinding -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            is MultipleSelectItemBinding -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            is ScaleItemBinding -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            is SingleOptionItemBinding -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            is MultipleOptionItemBinding -> BaseQuestionHolder(binding, binding.content, binding.blurLayout, binding.questionsCounter)
            else -> BaseFormViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
        val question = getItem(position)
        val holderOfQuestion = holder as? BaseQuestionHolder ?: return
        // The end card is left out of the total: with 3 questions plus the end card, itemCount is
        // 4, so the first card gets 1 and 3 as the string's arguments.
        val count = itemCount - 1
        holderOfQuestion.questionsCounter.text =
            holder.itemView.context.getString(R.string.question_counter, position + 1, count)
        // The layout, and so the binding, was chosen from the item's type, so the casts below
        // expect a text item to be a QuestionStateItem and a scale item to be a ScaleQuestion.
        when (val binding = holderOfQuestion.binding) {
            is FormQuestionBindingBase -> bindText(binding, question as QuestionItem.QuestionStateItem)
            is SingleSelectItemBinding -> bindRadios(binding, question)
            is MultipleSelectItemBinding -> {
                binding.item = question
                // A fresh OptionsAdapter on each bind ties the check boxes to this question and to
                // this card's answer text.
                binding.options.adapter = OptionsAdapter(question, R.layout.multiple_option_list_item, binding.answerView)
            }
            is ScaleItemBinding -> bindScale(binding, question as QuestionItem.ScaleQuestion)
            is SingleOptionItemBinding -> bindDropdown(binding, question)
            is MultipleOptionItemBinding -> {
                binding.item = question
                binding.menu.visibility = View.GONE
                binding.options.adapter = OptionsAdapter(question, R.layout.multiple_selection_item, binding.answerView)
            }
        }
        holderOfQuestion.binding.executePendingBindings()
    }

    private fun bindText(binding: FormQuestionBindingBase, question: QuestionItem.QuestionStateItem) {
        binding.question = question
        binding.viewModel = viewModel
        (binding.answerInput.getTag(R.id.et_answer_response) as? TextWatcher)?.let { binding.answerInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onTextChanged(question)
            }
        }
        // The watcher is kept in a tag so the next bind of this recycled input can find and remove
        // it first; otherwise the input would keep reporting to every question it had shown.
        binding.answerInput.setTag(R.id.et_answer_response, watcher)
        binding.answerInput.addTextChangedListener(watcher)
    }

    private fun bindRadios(binding: SingleSelectItemBinding, question: QuestionItem) {
        binding.item = question
        val group = binding.radioGroup
        // The group is emptied on every bind, since a recycled card still holds the previous
        // question's buttons.
        group.removeAllViews()
        val inflater = LayoutInflater.from(group.context)
        val buttons = question.options.map { option ->
            val row = DataBindingUtil.inflate<RadioButtonItemBindingBase>(inflater, R.layout.single_option_list_item, group, false)
            row.item = option
            row.radioButton.apply {
                // Each rebuilt button gets a newly generated id, so no two buttons share one.
                id = View.generateViewId()
                text = option.label
                isChecked = option.checked
            }
            group.addView(row.root)
            option to row.radioButton
        }
        buttons.forEach { (option, button) ->
            button.setOnClickListener {
                viewModel.select(question, option)
                // After select, every button is reset from its option's checked flag. Picking B
                // unchecks A, and tapping the checked button again leaves none checked and the
                // answer text empty.
                buttons.forEach { (choice, other) -> other.isChecked = choice.checked }
                binding.answerView.text = question.answer
            }
        }
    }

    private fun bindScale(binding: ScaleItemBinding, question: QuestionItem.ScaleQuestion) {
        binding.item = question
        val slider = binding.slider
        // Listeners from the previous bind are cleared first, so setting this question's range and
        // value does not report to an old question.
        slider.clearOnChangeListeners()
        slider.valueFrom = question.from.toFloat()
        // The end of the range is kept above the start, as Slider needs valueTo above valueFrom.
        // With from 5 and to 5 the slider runs from 5 to 6, while the label still shows 5.
        slider.valueTo = maxOf(question.to, question.from + 1).toFloat()
        slider.stepSize = 1f
        slider.value = (question.value ?: question.from).toFloat()
        binding.valueFrom.text = question.from.toString()
        binding.valueTo.text = question.to.toString()
        binding.toolTip.text = (question.value ?: question.from).toString()
        slider.addOnChangeListener { _, value, fromUser ->
            binding.toolTip.text = value.toInt().toString()
            // Only changes made by the user write an answer; changes made in code update just the
            // tooltip.
            if (fromUser) {
                viewModel.setScale(question, value.toInt())
                binding.answerView.text = question.answer
            }
        }
    }

    private fun bindDropdown(binding: SingleOptionItemBinding, question: QuestionItem) {
        binding.item = question
        binding.radioGroup.visibility = View.GONE
        val labels = question.options.map { it.label.orEmpty() }
        val menu = binding.dropdownMenu
        menu.setAdapter(ArrayAdapter(menu.context, android.R.layout.simple_list_item_1, labels))
        // Passing false sets the text without filtering the dropdown list to it; the text is the
        // checked option's label, or empty.
        menu.setText(question.options.firstOrNull { it.checked }?.label.orEmpty(), false)
        menu.setOnItemClickListener { _, _, index, _ ->
            val option = question.options.getOrNull(index) ?: return@setOnItemClickListener
            // select toggles, so picking the option that is already checked would clear it; the
            // guard keeps the choice instead.
            if (!option.checked) viewModel.select(question, option)
            binding.answerView.text = question.answer
        }
    }

    /** The check box rows (or cards) of a multiple-choice question. */
    private inner class OptionsAdapter(
        private val question: QuestionItem,
        private val layout: Int,
        private val answerView: TextView,
    ) : RecyclerView.Adapter<BaseFormViewHolder>() {

        override fun getItemCount(): Int = question.options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder =
            BaseFormViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false))

        override fun onBindViewHolder(holder: BaseFormViewHolder, position: Int) {
            val option: CheckableItem = question.options[position]
            val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
            // Only CheckBoxCardBindingBase rows are bound; any other binding leaves the row as
            // inflated.
            val box = when (binding) {
                is CheckBoxCardBindingBase -> binding.also { it.item = option; it.viewModel = viewModel }.checkBox
                else -> return
            }
            binding.executePendingBindings()
            // The old listener is removed before isChecked is set, so restoring a recycled box's
            // state does not toggle this option or a previous one.
            box.setOnCheckedChangeListener(null)
            box.isChecked = option.checked
            box.setOnCheckedChangeListener { _, checked ->
                viewModel.toggle(question, option, checked)
                answerView.text = question.answer
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseFormViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachListener?.onAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseFormViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachListener?.onDetached(holder)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuestionItem>() {
            // Items match on id and type together, so a change of type counts as a new item.
            override fun areItemsTheSame(oldItem: QuestionItem, newItem: QuestionItem) =
                oldItem.id == newItem.id && oldItem.type == newItem.type

            // Contents count as the same only for the same object, so an item changed in place and
            // posted again in a new list is not rebound; the handlers above set their answer text
            // directly.
            override fun areContentsTheSame(oldItem: QuestionItem, newItem: QuestionItem) = oldItem === newItem
        }
    }
}
