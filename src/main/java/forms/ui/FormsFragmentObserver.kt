/*
 * One Observer class serves four FormsFragment streams, and the switch value given at construction
 * decides how each emitted value is cast and handled. The switch must match the stream the
 * observer is attached to, or the cast throws ClassCastException. Value 0 reveals the submit
 * button, 1 starts the sending animation, and 2 applies a selected forms entry. Any other value
 * rebuilds the whole form from a FormSection. The rebuild clears the old form, creates a fresh
 * FormBuilder, and lays out each field in list order under the view before it. It finishes with a
 * submit button that becomes the fragment's bSubmit.
 */
package forms.ui

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import answers.FieldAnswer
import api.ApiResult
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.wolfpoint.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import details.AthleticsDetails
import section.DiningMode
import models.FormSection

class FormsFragmentObserver(
    private val fragment: FormsFragment,
    private val switch: Int
) : Observer<Any> {
    override fun onChanged(it: Any) {
        when (switch) {
            0 -> {
                // The Boolean's value is never read; any emission hides the current button and
                // then runs the fragment's visibility animation.
                it as Boolean

                fragment.apply {
                    bSubmit.visibility = View.INVISIBLE
                    animateButtonVisibility(true)
                }
            }
            1 -> {
                // Only Loading is handled here; final results are picked up by
                // SubmitStatusObserver once the loading animation has run.
                it as ApiResult<*>

                fragment.apply {
                    if (it is ApiResult.Loading) {
                        bSubmit.text = resources.getString(R.string.sending)
                        bSubmit.backgroundTintList =
                            ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary)

                        // This icon must be an AnimatedVectorDrawable, since the next line casts
                        // it so its animation can be watched and started.
                        bSubmit.icon = resources.getDrawable(
                            R.drawable.avd_three_dots_loading_ic, null
                        )

                        val drawable = bSubmit.icon as AnimatedVectorDrawable

                        // The callback checks the submission status each time the animation ends;
                        // registering it before start() ensures the first end is seen.
                        drawable.registerAnimationCallback(
                            SubmitAnimationCallback(
                                this,
                                drawable
                            )
                        )

                        drawable.start()
                    }
                }
            }
            2 -> {
                it as AthleticsDetails
                // Details in any other mode are ignored; in forms mode the header is expanded and
                // titled, and the entry's URL goes into the view model's formUrl.
                if(it.mode == DiningMode.FORMS) {
                    fragment.apply {
                        binding.appBar.setExpanded(true)
                        binding.tvTitle.text = it.title
                        viewModel.apply {
                            formUrl.value = it.url
                        }
                    }
                }

            }
            else -> {
                it as FormSection
                fragment.apply {
                    // Keeps the first two children and removes all later ones, which drops the
                    // previous form before rebuilding; the builder's id scheme then starts again
                    // at 2.
                    binding.clFormsFragmentContainer.removeViews(
                        2, binding.clFormsFragmentContainer.childCount - 2
                    )

                    // A new builder for each section means answerViews holds only this form's
                    // answers.
                    val formBuilder = FormBuilder(requireContext(), binding.clFormsFragmentContainer, it.fontColor)

                    // Created before the fields so it can be attached to the submit button at the
                    // end; it shares the builder whose answerViews the loop fills.
                    val clickHandler = FormClickHandler(
                        this, formBuilder, it
                    )

                    it.apply {
                        // Field order sets the vertical order, since each view is anchored to the
                        // view added just before it.
                        for (field in fields) {
                            when (field.type) {
                                FormFieldTypes.EMAIL_FIELD,
                                FormFieldTypes.WEBSITE_FIELD,
                                FormFieldTypes.PHONE_FIELD,
                                FormFieldTypes.INPUT_FIELD -> {
                                    // Title first, then the input, which constrainBelow anchors
                                    // under that title with spacingS.
                                    formBuilder.addTextView(field, isTitle = true, constrainBelow = true)
                                    formBuilder.addTextInput(field, shouldConstrainBelow = true)
                                }
                                // A separator is only a title line and records no answer.
                                FormFieldTypes.TEXT_SEPARATOR -> {
                                    formBuilder.addTextView(field, isTitle = true, constrainBelow = true)
                                }

                                // Yes/no fields become a two-button radio group placed under their
                                // title.
                                FormFieldTypes.YES_NO_FIELD -> {
                                    formBuilder.apply {
                                        addTextView(field, isTitle = true, constrainBelow = true)

                                        RadioGroup(context).apply {
                                            // Inside this apply, id belongs to the group, while
                                            // container, createRadioButton and answerViews come
                                            // from the enclosing builder.
                                            id = container.childCount
                                            orientation = RadioGroup.VERTICAL
                                            layoutParams =
                                                ConstraintLayout.LayoutParams(
                                                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                                                )
                                            // radio button creation
                                            addView(
                                                createRadioButton(resources.getString(R.string.yes))
                                            )
                                            addView(
                                                createRadioButton(resources.getString(R.string.no))
                                            )
                                            container.addView(this)
                                            // The group was just added, so the
                                            // second-to-last-child default anchors it directly
                                            // under the title, with no margin.
                                            constrainBelow(this.id, 0)
                                            // The group itself is the recorded answer, so the
                                            // checked button is read from it.
                                            answerViews.add(
                                                FieldAnswer(field.key, this)
                                            )
                                        }
                                    }
                                }

                                FormFieldTypes.CHECKBOX_FIELD -> {
                                    formBuilder.apply {
                                        // The title is anchored under the previous field, and the
                                        // collapsible label row is then placed under the title.
                                        val titleView = addTextView(field, isTitle = true, constrainBelow = true)
                                        val textView = addCheckboxRow(field, titleView.id)
                                        val textViewReference = textView[0] as TextView
                                        val viewReference = textView[1] as ImageView

                                        // Adds spacingS top padding to the row label and keeps its
                                        // other paddings as they are.
                                        textViewReference.setPadding(
                                            textViewReference.paddingStart,
                                            spacingS,
                                            textViewReference.paddingEnd,
                                            textViewReference.paddingBottom
                                        )

                                        // create LinearLayout to hold checkboxes
                                        LinearLayout(context).apply {
                                            id = container.childCount
                                            // Starts collapsed; the click handler attached below
                                            // shows and hides it.
                                            visibility = View.GONE
                                            orientation = LinearLayout.VERTICAL
                                            layoutParams = LinearLayout.LayoutParams(
                                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                    )
                                            container.addView(this)
                                            // Anchored to the row label rather than the
                                            // second-to-last child, because the arrow icon was
                                            // added after the label.
                                            constrainBelow(this.id, spacingS, textViewReference.id)

                                            // One list per checkbox field, shared by all of that
                                            // field's option listeners, so selections from
                                            // different fields never mix.
                                            val selectedOptions = ArrayList<String>()

                                            field.options.forEach {
                                                // Inside this forEach, it is the option, not the
                                                // section; options with an empty label get no
                                                // checkbox.
                                                if (it.label.isNotEmpty()) {
                                                    CheckboxSelectionListener(
                                                        selectedOptions, formBuilder, textViewReference, field
                                                    ).also { listener ->
                                                        val checkbox = MaterialCheckBox(formBuilder.context, null, R.attr.checkBoxStyleOutline).apply {
                                                            text = it.label
                                                            layoutParams = ConstraintLayout.LayoutParams(
                                                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                                                ConstraintLayout.LayoutParams.WRAP_CONTENT)
                                                                        .apply { setMargins(0, 0, 0, spacingM) }

                                                            setOnCheckedChangeListener(
                                                                CheckedChangeListener(listener, it)
                                                            )
                                                        }
                                                        addView(checkbox)
                                                    }
                                                }
                                            }

                                            // create click handler to show and hide these view
                                            FormClickHandler(
                                                formBuilder, this, viewReference
                                            ).also { handler ->
                                                textViewReference.setOnClickListener(handler)
                                                // Title, label and arrow all toggle the same options
                                                // panel.
                                                titleView.setOnClickListener(handler)
                                                viewReference.setOnClickListener(handler)
                                            }

                                            // This field's answer is read from the row label, not
                                            // from the checkboxes.
                                            answerViews.add(FieldAnswer(field.key, textViewReference))
                                        }
                                    }
                                }

                                FormFieldTypes.DROPDOWN_FIELD -> {
                                        formBuilder.apply {
                                            // A dropdown reuses the collapsible row, but its
                                            // options are a radio group followed by a divider.
                                            val titleView = addTextView(field, isTitle = true, constrainBelow = true)
                                            val textView = addCheckboxRow(field, titleView.id)
                                            val textViewReference = textView[0] as TextView
                                            val viewReference = textView[1] as ImageView

                                            // Unlike the checkbox row, the start and end padding
                                            // are reset to 0 here.
                                            textViewReference.setPadding(0, spacingS, 0, 0)

                                            // creates radio group to hold options
                                            val radioGroup = RadioGroup(context).apply {
                                                id = container.childCount
                                                orientation = RadioGroup.VERTICAL
                                                // Hidden until the toggle listener opens it; while
                                                // it is GONE, ConstraintLayout collapses it to a
                                                // point, so the divider sits just under the label.
                                                visibility = View.GONE
                                                layoutParams = ConstraintLayout.LayoutParams(
                                                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                                                )
                                            }
                                            container.addView(radioGroup)
                                            constrainBelow(radioGroup.id, 0, textViewReference.id)

                                            // creates divider
                                            val divider = View(context).apply {
                                                id = container.childCount
                                                // Layout sizes are in pixels, so the divider is 2 px
                                                // tall.
                                                layoutParams = ConstraintLayout.LayoutParams(
                                                                ConstraintLayout.LayoutParams.MATCH_PARENT, 2
                                                        )
                                                setBackgroundColor(resources.getColor(R.color.mediumGray, null))
                                            }
                                            container.addView(divider)
                                            // Anchored to the options group, so the divider moves
                                            // down when the group is shown.
                                            constrainBelow(divider.id, spacingS, radioGroup.id)

                                            // create a radio button for each option
                                            field.options.forEach {
                                                // Options with an empty label get no radio button.
                                                if (it.label.isNotEmpty()) {
                                                    radioGroup.addView(
                                                        createRadioButton(it.label)
                                                    )
                                                }
                                            }

                                            // add on click handler to open and close  radio group (DROPDOWN)
                                            val clickHandler = DropdownToggleListener(
                                                formBuilder, divider, textViewReference, radioGroup, viewReference
                                            )

                                            // All three views share one toggle listener, which
                                            // gets the divider, label, group and arrow.
                                            titleView.setOnClickListener(clickHandler)
                                            viewReference.setOnClickListener(clickHandler)
                                            textViewReference.setOnClickListener(clickHandler)

                                            // The radio group is the recorded answer for a
                                            // dropdown.
                                            answerViews.add(FieldAnswer(field.key, radioGroup))

                                            // listener for radio selected
                                            radioGroup.setOnCheckedChangeListener(
                                                DropdownSelectionListener(radioGroup, formBuilder, textViewReference, field, divider, viewReference)
                                            )
                                    }
                                }

                                FormFieldTypes.DATE_FIELD -> {
                                    formBuilder.apply {
                                        // Left unanchored because it shares a row with the time
                                        // title; maxLines 2 limits wrapping in its half-width
                                        // column.
                                        val titleDay = addTextView(field, isTitle = true, constrainBelow = false)
                                                .apply {
                                                    maxLines = 2
                                                    // Falls back to the date string when the field has
                                                    // no title.
                                                    if (text.isEmpty()) text = resources.getString(R.string.date)
                                                }

                                                container.apply {
                                                    constraintSet.apply {
                                                        clone(container)
                                                        // Anchored with spacingL under the child added just
                                                        // before this title, the same gap addTextView uses
                                                        // for titles.
                                                        connect(
                                                            titleDay.id, ConstraintSet.TOP,
                                                            getChildAt(childCount - 2).id, ConstraintSet.BOTTOM,
                                                            spacingL
                                                        )
                                                        connect(
                                                            titleDay.id, ConstraintSet.LEFT,
                                                            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
                                                        )
                                                        applyTo(container)
                                                    }
                                                }

                                        val titleTime = addTextView(field, isTitle = true, constrainBelow = false)
                                                .apply {
                                                    // The second title reuses the same field but
                                                    // replaces its text with the time string.
                                                    text = resources.getString(R.string.time)
                                                }

                                        // add the constraints
                                        container.apply {
                                            constraintSet.apply {
                                                clone(container)
                                                // Top-aligned with the day title so both titles
                                                // share one row.
                                                connect(
                                                    titleTime.id, ConstraintSet.TOP,
                                                    titleDay.id, ConstraintSet.TOP
                                                )

                                                connect(
                                                    titleTime.id, ConstraintSet.LEFT,
                                                    titleDay.id, ConstraintSet.RIGHT
                                                )

                                                connect(
                                                    titleTime.id, ConstraintSet.RIGHT,
                                                    ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
                                                )

                                                // Both titles have MATCH_CONSTRAINT width, so the
                                                // spread chain gives each an equal half of the row.
                                                createHorizontalChain(
                                                    ConstraintSet.PARENT_ID,
                                                    ConstraintSet.LEFT,
                                                    ConstraintSet.PARENT_ID,
                                                    ConstraintSet.RIGHT,
                                                    intArrayOf(
                                                            titleDay.id,
                                                            titleTime.id
                                                    ),
                                                    null,
                                                    ConstraintSet.CHAIN_SPREAD
                                                )
                                                applyTo(container)
                                            }
                                        }

                                        // addTextInput is not anchored here, but it still
                                        // registers the input under field.key, so this field gets
                                        // two answer entries.
                                        val dateInput = addTextInput(field).apply {
                                            hint = resources.getString(R.string.hint_date)
                                            // Not focusable, so a tap goes to the click listener
                                            // instead of placing a cursor or opening the keyboard.
                                            isFocusable = false
                                            setOnClickListener(
                                                DatePickerClickListener(this, formBuilder, 0)
                                            )
                                        }

                                        container.apply {
                                            constraintSet.apply {
                                                clone(container)
                                                // Using the day title's start and end makes the
                                                // input exactly as wide as the day column.
                                                connect(
                                                    dateInput.id,
                                                    ConstraintSet.TOP,
                                                    titleDay.id,
                                                    ConstraintSet.BOTTOM,
                                                    spacingS
                                                )
                                                connect(
                                                    dateInput.id,
                                                    ConstraintSet.START,
                                                    titleDay.id,
                                                    ConstraintSet.START
                                                )
                                                connect(
                                                    dateInput.id,
                                                    ConstraintSet.END,
                                                    titleDay.id,
                                                    ConstraintSet.END
                                                )
                                                applyTo(container)
                                            }
                                        }

                                        val timeInput = addTextInput(field).apply {
                                            hint = resources.getString(R.string.hint_time)
                                            isFocusable = false
                                            setOnClickListener(
                                                DatePickerClickListener(this, formBuilder, 1)
                                            )
                                        }

                                        container.apply {
                                            constraintSet.apply {
                                                clone(container)
                                                // The time input is top-aligned with the date input
                                                // and spans the time column.
                                                connect(
                                                    timeInput.id, ConstraintSet.TOP,
                                                    dateInput.id, ConstraintSet.TOP
                                                )

                                                connect(
                                                    timeInput.id, ConstraintSet.START,
                                                    titleTime.id, ConstraintSet.START
                                                )

                                                connect(
                                                    timeInput.id, ConstraintSet.END,
                                                    titleTime.id, ConstraintSet.END
                                                )

                                                applyTo(container)
                                            }
                                        }
                                    }

                                }
                                else -> {}
                            }
                        }
                    }



                    formBuilder.apply {
                        // The submit button always comes last, after every field.
                        val submit = MaterialButton(
                            context, null
                        ).apply {
                            id = container.childCount
                            text = resources.getString(R.string.submit)
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Widens only the horizontal padding and keeps the default vertical
                            // padding.
                            setPadding(
                                buttonPadding, paddingTop, buttonPadding, paddingBottom
                            )
                        }

                        container.addView(submit)
                        // With WRAP_CONTENT width and both sides tied to the parent, the button is
                        // centred under the last field, spacingL below it.
                        constrainBelow(
                            submit.id, spacingL
                        )

                        // Stored on the fragment so that switch cases 0 and 1 and
                        // FormStatusListener act on this button.
                        bSubmit = submit
                        // Taps go to the FormClickHandler built with this section and builder.
                        submit.setOnClickListener(clickHandler)
                    }



                }
            }
        }
    }
}
