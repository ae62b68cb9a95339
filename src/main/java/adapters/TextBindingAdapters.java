/*
 * Static helpers that hand text reads, writes and watcher setup straight to
 * TextViewBindingAdapter, so their behaviour is the library's.
 */
package adapters;

import android.widget.TextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** The text adapters that the generated bindings call, forwarding to the data binding library's. */
public class TextBindingAdapters {
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static String getText(TextView view) {
        return TextViewBindingAdapter.getTextString(view);
    }

    public static void bindTextChanged(TextView view, TextViewBindingAdapter.BeforeTextChanged before,
            TextViewBindingAdapter.OnTextChanged on, TextViewBindingAdapter.AfterTextChanged after,
            InverseBindingListener textAttrChanged) {
        // The library's watcher calls the before, on and after callbacks and notifies
        // textAttrChanged, so a two-way binding then reads the new text through getText.
        TextViewBindingAdapter.setTextWatcher(view, before, on, after, textAttrChanged);
    }
}
