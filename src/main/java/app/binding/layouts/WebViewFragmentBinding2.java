/*
 * Connects a web-view fragment layout's app bar, toolbar and WebView to the fields of
 * WebViewFragmentBinding. mapBindings fills a four-slot array from the id table, with the root
 * ConstraintLayout in slot 0. The private constructor casts slots 1 to 3 for the base, clears the
 * root's tag, registers the binding on the root and requests a first rebind. Nothing is bound from
 * variables, so executeBindings only resets the flag.
 */
package app.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class WebViewFragmentBinding2 extends WebViewFragmentBinding {

    /**
     * Three ids take slots 1 to 3 and the root takes slot 0, so mapBindings is asked for 4 slots.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {

        viewIndexById.put(R.id.appBarLayout, 1);

        viewIndexById.put(R.id.toolbar, 2);

        viewIndexById.put(R.id.wv_web_view_fragment, 3);

    }

    public long dirtyFlags = -1L;

    public WebViewFragmentBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexById));
    }

    private WebViewFragmentBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observed fields; slot 3 must be a WebView or the cast fails.
        super(bindingComponent, root,
                0,
                (AppBarLayout) bindings[1]
                , (MaterialToolbar) bindings[2]
                , (WebView) bindings[3]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the initial bind as pending until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }
}
