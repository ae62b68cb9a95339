/*
 * Shows forms from FormsViewModel and fades an overlay in or out. setupViews registers
 * FormsFragmentObserver instances on the forms, loading, error and empty streams.
 * animateButtonVisibility runs two animations in parallel: one over a background color, which is
 * reported through ColorUpdateListener, and one over the alpha of binding.overlayContent.
 */
package com.branelor.media.forms.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import app.util.ActionDispatcher
import app.util.BaseFragment2
import base.getThemeColor
import com.branelor.wolfpoint.R
import com.google.android.material.button.MaterialButton
import forms.ui.FormsFragmentObserver
import forms.ui.FormsViewModel
import formsbinding.FormsFragmentBinding
import schools.ColorUpdateListener

class FormsFragment : BaseFragment2<FormsFragmentBinding>() {
    val viewModel: FormsViewModel by viewModels { viewModelFactory }
    lateinit var bSubmit: MaterialButton

    override fun setupViews() {
        viewModel.forms.observe(viewLifecycleOwner, FormsFragmentObserver(this, 0))
        viewModel.isLoading.observe(viewLifecycleOwner, FormsFragmentObserver(this, 1))
        viewModel.errorMessage.observe(viewLifecycleOwner, FormsFragmentObserver(this, 2))
        viewModel.isEmpty.observe(viewLifecycleOwner, FormsFragmentObserver(this, 3))
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getBindableViewModel(): ActionDispatcher {
        return viewModel
    }

    override fun getLayoutId(): Int = R.layout.forms_fragment

    /**
     * The overlay is made visible on start so a fade-out can be seen, and at the end it is left
     * VISIBLE or INVISIBLE. INVISIBLE keeps the overlay's layout space.
     */
    fun animateButtonVisibility(visible: Boolean) {
        val animatorSet = AnimatorSet().apply {
            // Set on the outer set, this length applies to both child animations: 300 ms when
            // showing and 250 ms when hiding.
            duration = if (visible) 300L else 250L

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.overlay.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.overlay.visibility = View.VISIBLE
                }
            })

            playTogether(
                ValueAnimator().apply {
                    // Colors for fade-in/out with translucency
                    val originalColor = requireContext().getThemeColor(android.R.attr.colorBackground)
                    // Keeps the theme background's RGB but sets alpha to 230 of 255, so a white
                    // background gives 0xE6FFFFFF.
                    val alphaColor = Color.argb(230, Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor))

                    // Runs from 0, which is transparent black, to alphaColor when showing, and the
                    // reverse when hiding. ArgbEvaluator blends each channel separately, so
                    // halfway from 0 to 0xE6FFFFFF is about alpha 115 with RGB near 127. Plain int
                    // interpolation would instead give unrelated colors.
                    setIntValues(if (visible) 0 else alphaColor, if (visible) alphaColor else 0)
                    setEvaluator(ArgbEvaluator())
                    // Each frame's color value goes to a ColorUpdateListener built with this
                    // fragment.
                    addUpdateListener(ColorUpdateListener(this@FormsFragment))
                },
                AnimatorSet().apply {
                    // Content alpha moves from 0 to 1 when showing and from 1 to 0 when hiding, in
                    // step with the color animation.
                    play(ObjectAnimator.ofFloat(binding.overlayContent, View.ALPHA, if (visible) 0.0f else 1f, if (visible) 1f else 0.0f))
                }
            )
        }

        animatorSet.start()
    }
}
