package answers

import android.view.View

/** The view that holds the answer to the field named [key]. */
class FieldAnswer(val key: String, val view: View)
