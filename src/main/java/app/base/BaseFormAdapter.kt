package app.base

/** The list adapter of the class info's teachers: the app's one form adapter (app.forms). */
typealias BaseFormAdapter<T, VH> = app.forms.BaseFormAdapter<T, VH>

/** A row made from its binding: the app's one form view holder (app.forms). */
typealias BaseFormViewHolder = app.forms.BaseFormViewHolder
