package models

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes

/** A section's form: its fields in order and the colour of their titles ("" for the default). */
data class FormSection(
    val fields: List<FormField> = emptyList(),
    val fontColor: String = "",
)

/** One field of a form; [key] names its answer when the form is sent; a [required] one must be filled. */
data class FormField(
    val key: String = "",
    val type: FormFieldTypes? = null,
    val title: String = "",
    val label: String = "",
    val options: List<FormFieldOption> = emptyList(),
    val required: Boolean = false,
)

/** One choice of a check box or dropdown field. */
data class FormFieldOption(val label: String = "")
