/*
 * Each constant's name is the spelling matched against the server's field type, so renaming one
 * breaks that match.
 */
package com.branelor.media.forms.provider.repository.api.models

/** The kinds of field a section's form holds, as the school's server names them. */
enum class FormFieldTypes {
    EMAIL_FIELD,
    WEBSITE_FIELD,
    PHONE_FIELD,
    INPUT_FIELD,
    TEXT_SEPARATOR,
    YES_NO_FIELD,
    CHECKBOX_FIELD,
    DROPDOWN_FIELD,
    DATE_FIELD,
}
