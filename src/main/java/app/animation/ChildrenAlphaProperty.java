package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.branelor.wolfpoint.R;

/** Alpha applied to every child of a {@link ViewGroup}; the last value is kept in a view tag. */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(@NonNull ViewGroup object) {
    Float value = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // Before any set the tag is empty, so get reports fully opaque 1.0f.
    return value != null ? value : 1.0f;
  }

  @Override
  public void set(@NonNull ViewGroup object, @NonNull Float value) {
    // Only children present now receive the alpha; views added later keep their own until the next
    // set.
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);

    for (int i = 0; i < object.getChildCount(); ++i) {
      object.getChildAt(i).setAlpha(value);
    }
  }
}
