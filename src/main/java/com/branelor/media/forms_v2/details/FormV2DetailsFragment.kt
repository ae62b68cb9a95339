/*
 * Walks the user through the questions of the form passed in the navigation arguments, shown as
 * cards in a vertical RecyclerView. setupViews loads the questions into FormViewModel and handles
 * keyboard insets by API level. It then builds the list with its own layout manager, card snap
 * effects and scroll and touch listeners, and registers FormDetailsObserver and
 * FormDetailsClickListener instances keyed by integers. System back presses go to handleBackPress,
 * which asks for confirmation once any question is answered. The visible position helpers read
 * layoutManager and the adapter, so they need setupViews to have run.
 */
package com.branelor.media.forms_v2.details

import android.os.Build
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionDispatcher
import app.util.BaseFragment2
import base.ObserverWrapper
import app.util.dpToPx
import app.util.hideKeyboardWithDefaults
import base.showConfirmDialog
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager
import com.branelor.wolfpoint.R
import app.extensions.orFalse
import app.multipleselection.AnswerTouchListener
import app.multipleselection.FormDetailsClickListener
import app.multipleselection.FormDetailsObserver
import formdetails.FormV2DetailsFragmentArgs
import formdetails.FormV2InsetsListener
import app.multipleselection.FormViewModel
import app.multipleselection.QuestionAdapter
import formdetails.QuestionScrollListener
import app.ui.binding.FormDetailsBindingBase
import forms.details.CardEffectSnapHelper
import questionlist.QuestionItemDecoration
import questionlist.RecyclerSnapHelper

class FormV2DetailsFragment: BaseFragment2<FormDetailsBindingBase>() {

    val viewModel: FormViewModel by viewModels { viewModelFactory }
    /**
     * Read lazily from the fragment's arguments on first access, which happens in setupViews.
     */
    private val navArgs: FormV2DetailsFragmentArgs by navArgs()

    lateinit var layoutManager : ScrollingLinearLayoutManager
    lateinit var individualFormAdapter: QuestionAdapter

    @JvmField
    var isScrollingUp = false
    var isScrollingDown = false

    override fun getLayoutId(): Int = R.layout.form_v2_details_fragment

    override fun createAdapter() {
        // The adapter is kept across calls, so a recreated view reuses the same instance instead
        // of building a new one.
        if (!::individualFormAdapter.isInitialized) {
            individualFormAdapter = QuestionAdapter(viewModel)
        }
    }

    override fun setupViews() {

        // Runs on each call, so every new view asks the view model to load the form's questions
        // again.
        viewModel.loadQuestions(navArgs.form)

        binding.title.text = navArgs.form.name

        // From API 30 the window fits the system bars and FormV2InsetsListener handles insets.
        // Older versions resize for the keyboard through the soft input mode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.setDecorFitsSystemWindows(true)
            binding.root.setOnApplyWindowInsetsListener(FormV2InsetsListener(this))
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

        // A layout manager can be attached to only one RecyclerView, so a fresh one is made for
        // each new view.
        layoutManager = ScrollingLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        with(binding.rvQuestions){
            // Inside with, a bare layoutManager means the RecyclerView's property, so the
            // qualifier is needed to read the fragment's field.
            layoutManager =  this@FormV2DetailsFragment.layoutManager
            addItemDecoration(QuestionItemDecoration(96.dpToPx()))
            adapter = individualFormAdapter
            // False lets the RecyclerView measure itself again when its items change.
            this.setHasFixedSize(false)
        }

        // One CardEffectSnapHelper object serves as the item animator and is also attached to the
        // list together with layoutManager.
        val cardEffect = CardEffectSnapHelper(individualFormAdapter)
        binding.rvQuestions.itemAnimator = cardEffect
        cardEffect.attachToRecyclerView(binding.rvQuestions, layoutManager)

        RecyclerSnapHelper()
            .attachToRecyclerView(requireActivity(), binding.rvQuestions)

        binding.rvQuestions.addOnScrollListener(QuestionScrollListener(this))

        // The same AnswerTouchListener.instance is set on each new view rather than a listener per
        // fragment.
        binding.rvQuestions.setOnTouchListener(AnswerTouchListener.instance)

        viewModel.currentQuestion.observe(viewLifecycleOwner, FormDetailsObserver(this, 4))

        // Click listeners are told apart by 0 to 3 and FormDetailsObserver instances by 0 to 4, so
        // keep each number with its view or stream.
        binding.backButton.setOnClickListener(FormDetailsClickListener(this, 0))
        binding.privacyPolicyLink.setOnClickListener(FormDetailsClickListener(this, 1))
        binding.nextButton.setOnClickListener(FormDetailsClickListener(this, 2))
        binding.finishButton.setOnClickListener(FormDetailsClickListener(this, 3))

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. It is
        // enabled from the start, so system back goes to handleBackPress while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        )
        viewModel.questions.observe(viewLifecycleOwner, FormDetailsObserver(this, 0))

        viewModel.scrollEnabled.observe(viewLifecycleOwner, FormDetailsObserver(this, 1))
        // Only the position of the emitted value is used, and the list scrolls there with
        // animation.
        viewModel.scrollToQuestion.observe(viewLifecycleOwner, ObserverWrapper { visibilityRange ->
            binding.rvQuestions.smoothScrollToPosition(visibilityRange.position)
        })
        viewModel.requiredMissing.observe(viewLifecycleOwner, FormDetailsObserver(this, 2))
        viewModel.submitResult.observe(viewLifecycleOwner, FormDetailsObserver(this, 3))
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBindableViewModel(): ActionDispatcher {
        return viewModel
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so below API 30 it replaces any soft input mode set earlier,
        // including ADJUST_RESIZE from setupViews.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }

    fun handleBackPress() {
        // The keyboard is hidden before any dialog appears or the screen is popped.
        binding.root.hideKeyboardWithDefaults()

        // With no list loaded, run is skipped and the null passes to orFalse. Otherwise the result
        // is true once any question reports that it is answered.
        val hasAnswers = viewModel.questions.value?.run {
            any { it.isAnswered() }
        }.orFalse()

        if(hasAnswers) {

            // The back stack is popped only when the dialog calls its listener, so without that
            // call the user stays on the form.
            requireContext().showConfirmDialog(
                titleResId = R.string.forms_exit_title,
                messageResId = R.string.forms_exit_message,
                listener = { findNavController().popBackStack() }
            )
        }
        else
            findNavController().popBackStack()
    }

    /**
     * If the first visible item is the adapter's last one, the item before it is returned. With 5
     * items, position 4 becomes 3, while 2 stays 2.
     */
    fun getFirstVisiblePosition() : Int {
        val d = layoutManager.findFirstVisibleItemPosition()
        return if (d == individualFormAdapter.itemCount - 1) d - 1 else d
    }

    /**
     * The same rule applies to the last visible item: with 5 items, a last visible 4 becomes 3.
     */
    fun getLastVisiblePosition() : Int {
        val d = layoutManager.findLastVisibleItemPosition()
        return if (d == individualFormAdapter.itemCount - 1) d - 1 else d
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
