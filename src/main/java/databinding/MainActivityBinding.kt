package databinding

/** The main screen's binding (layout main_activity) under the name the activity uses. */
typealias MainActivityBinding = app.binding2.ClassesSchoolsMenuBindingBase
