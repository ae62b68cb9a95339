/*
 * Shared touch listener, reached through its single instance, that on each touch of a row finds
 * the answer text field inside the touched view and lets that field's parent intercept touch
 * events again, without consuming the touch.
 */
package app.multipleselection;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.wolfpoint.R;
import com.google.android.material.textfield.TextInputEditText;

public final class AnswerTouchListener implements View.OnTouchListener {
    public static final AnswerTouchListener instance = new AnswerTouchListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int defaultPosition = FormV2DetailsFragment.DEFAULT_POSITION;
        EditText editText = (TextInputEditText) view.findViewById(R.id.et_answer_response);
        if (editText != null) {
            ViewParent parent = editText.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the view's normal touch handling.
        return false;
    }
}
