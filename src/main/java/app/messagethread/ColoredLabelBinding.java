/*
 * Binds a RecipientUI model to a label that shows an avatar, a display name and a count. setModel
 * sets bit 0x1 and requests a rebind. executeBindings reads and clears the flags under the lock
 * and reads icon, displayName and count from the model. It then passes these values, with two
 * fixed color resources, to loadAvatar and the text views.
 */
package app.messagethread;

import app.util.BindingAdaptersKt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.wolfpoint.R;
import app.recipients.RecipientUI;
import adapters.TextBindingAdapters;

public class ColoredLabelBinding extends BaseColoredLabelBinding {

    /**
     * The count text is held as a field of this class rather than the base class, and is filled
     * from slot 3 in the constructor.
     */
    public final TextView countText;
    public long mDirtyFlags = -1L;

    public ColoredLabelBinding(DataBindingComponent bindingComponent,
            View root) {
        // There are four slots, all located by binding tags because no id table is given: the root
        // layout, the avatar image, the name text and the count text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ColoredLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);

        avatarImage.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);


        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);

        nameText.setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(RecipientUI model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipientUI model = mModel;
        int getColoredLabelTextColor = 0;
        String modelIcon = null;
        int modelAvatarColor = 0;
        int modelCount = 0;
        String modelDisplayName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model every value keeps its default: loadAvatar gets a null icon and
            // name with both colors 0, and the count shows "0".
            if (model != null) {
                // read model.icon
                modelIcon = model.icon;
                // read model.displayName
                modelDisplayName = model.displayName;
                // read model.count
                modelCount = model.count;
                // The avatar and text colors are fixed resource ids rather than values read from
                // the model, and they are set only when a model is present.
                getColoredLabelTextColor = R.color.purpleEggplant;
                modelAvatarColor = R.color.tan10;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.loadAvatar(this.avatarImage, modelIcon, modelDisplayName, null, modelAvatarColor, getColoredLabelTextColor);
            // The int count is turned into a string first, so a count of 7 shows "7"; passing the
            // int itself would make setText treat it as a resource id.
            this.countText.setText(String.valueOf(modelCount));
            TextBindingAdapters.setText(this.nameText, modelDisplayName);
        }
    }

}
