/*
 * Exposes top-level binding adapters as @JvmStatic members, so Java binding classes can call them
 * as statics.
 */
package app.util

import android.view.View
import android.widget.ImageView

/** The binding adapters of BindingAdapters.kt as statics of a class (SubmitAssignmentBinding). */
object BindingAdapters {
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean?) = app.util.setVisible(view, isVisible)

    @JvmStatic
    fun loadImage(
        view: ImageView,
        gravatarUrl: String?,
        name: String?,
        dominantChildProfile: Boolean?,
        iconTextBackground: Int?,
        iconTextColor: Int?,
    ) = loadAvatar(view, gravatarUrl, name, dominantChildProfile, iconTextBackground, iconTextColor)
}

/** Visibility from a flag, for HomeFeedBinding. */
object ViewBindingAdapters {
    @JvmStatic
    fun bindVisibility(view: View, isVisible: Boolean?) = setVisible(view, isVisible)
}
