/*
 * Shows a custom notification card as a Material transient bar. The factory climbs from a given
 * view to find a host layout, inflates the card into it, and sets its message, icon, colours and
 * optional action button. It then sets duration, gravity and slide animation; any exception gives
 * null instead of a bar. The init block clears the base bar's own background and padding so only
 * the card is visible.
 */
package notificationbar

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.documents.ui.ClickHandler
import com.branelor.core_ui.customviews.NotificationCardView
import com.branelor.wolfpoint.R
import com.google.android.material.snackbar.BaseTransientBottomBar

class NotificationSnackbar(
    parent: ViewGroup,
    notificationView: NotificationCardView,
) : BaseTransientBottomBar<NotificationSnackbar>(parent, notificationView, notificationView) {

    companion object Factory {
        /** [make] with the argument names of the status banner helpers (AppUtils). */
        fun make(
            anchorView: View,
            message: String,
            actionClickListener: View.OnClickListener?,
            @DrawableRes drawable: Int,
            backgroundColor: Int,
            textColor: Int
        ): NotificationSnackbar? = make(
            view = anchorView,
            message = message,
            listener = actionClickListener,
            icon = drawable,
            backgroundColor = backgroundColor,
            textColor = textColor
        )

        /**
         * Builds the bar but does not show it, so callers still call show(); returns null when no
         * host is found or any step throws.
         */
        fun make(
            view: View,
            message: String,
            duration: Int = BaseTransientBottomBar.LENGTH_LONG,
            gravity: Int = Gravity.TOP,
            listener: View.OnClickListener? = null,
            @DrawableRes icon: Int = R.drawable.ic_success,
            actionLabel: String = "",
            backgroundColor: Int,
            textColor: Int
        ): NotificationSnackbar? {
            // Climbs through parents. A CoordinatorLayout or the activity content FrameLayout
            // stops the climb at once. Any other FrameLayout is remembered while the climb goes
            // on, so the highest such FrameLayout is used if no stop is met. Example: view in
            // FrameLayout A in FrameLayout B in a LinearLayout with no content frame gives B.
            var currentView: View? = view
            var parent: ViewGroup? = null
            try {
                do {
                    if (currentView is CoordinatorLayout) {
                        parent = currentView
                        break
                    } else if (currentView is FrameLayout) {
                        if (currentView.id == android.R.id.content) {
                            parent = currentView
                            break
                        }
                        parent = currentView
                    }
                    // The safe cast ends the loop at the root, whose parent is not a View.
                    val nextView = currentView?.parent as? View
                    currentView = nextView
                } while (currentView != null)
                // Thrown only to reach the catch below, which logs it and returns null.
                if (parent == null) throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

                // attachToRoot is false because the base bar adds the view itself. Passing parent
                // still makes the params match the host type, which the gravity code below relies
                // on.
                val customView = LayoutInflater.from(view.context).inflate(
                    R.layout.notification_view,
                    parent,
                    false
                ) as NotificationCardView

                customView.notificationMessage.text = message
                customView.notificationMessage.setTextColor(textColor)

                if (listener != null) {
                    customView.notificationButton.setOnClickListener(ClickHandler(listener))
                    // An empty label leaves the button text from the layout unchanged.
                    customView.notificationButton.takeIf { actionLabel.isNotEmpty() }?.text = actionLabel
                    customView.notificationButton.visibility = View.VISIBLE
                    customView.setOnBarTouchListener(null)
                }

                customView.notificationIcon.setImageResource(icon)
                // The icon is tinted with the same colour as the message text.
                customView.notificationIcon.setColorFilter(textColor)

                customView.notificationCardView.setCardBackgroundColor(backgroundColor)

                return NotificationSnackbar(parent, customView).setDuration(duration).apply {
                    // The params come from the inflate root: CoordinatorLayout params for a
                    // coordinator host, FrameLayout params in every other case.
                    if (getView().layoutParams is CoordinatorLayout.LayoutParams) {
                        (getView().layoutParams as CoordinatorLayout.LayoutParams).gravity =
                            gravity
                    } else {
                        (getView().layoutParams as FrameLayout.LayoutParams).gravity = gravity
                    }
                    animationMode = ANIMATION_MODE_SLIDE
                }
            } catch (e: Exception) {
                // Failures are only logged at verbose level, with an empty message when the
                // exception has none.
                Log.v(Factory::class.java.name, e.message ?: "")
            }
            return null
        }
    }

    /**
     * Hides the base bar's default background and padding so the rounded card shows on its own.
     */
    init {
        getView().setBackgroundColor(
            ContextCompat.getColor(getView().context, android.R.color.transparent)
        )
        getView().setPadding(0, 0, 0, 0)
    }

}
