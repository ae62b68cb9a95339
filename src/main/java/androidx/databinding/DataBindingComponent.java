package androidx.databinding;

/** The app declares no binding adapter instances, so the component has no members. */
public interface DataBindingComponent {
}
