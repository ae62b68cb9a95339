/*
 * Binding adapters for layout attributes: bold or selected text styling, showing or hiding views,
 * round avatars and rounded file previews loaded through Glide, a swipe-refresh callback, and an
 * animated text change. Generated binding code calls each one when its attribute's value changes.
 */
package app.util

import android.graphics.Typeface
import android.graphics.drawable.shapes.OvalShape
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import app.extensions.merge
import app.extensions.orFalse
import app.filters.ui.RefreshListener
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import notificationbar.IconOptions
import java.util.Locale

@BindingAdapter("app:boldText")
fun setTextBold(view: TextView, bold: Boolean) {
    view.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * Both branches load a text appearance from the theme and set or clear the start-side selection
 * drawable. The color is set last because setTextAppearance can replace it, so the text stays
 * white in either state.
 */
@BindingAdapter("app:selectedStyle")
fun setSelectedStyle(view: TextView, selected: Boolean) {
    if (selected) {
        val value = TypedValue()
        view.context.theme.resolveAttribute(R.attr.textAppearanceHeadline4, value, true)
        view.setTextAppearance(value.data)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(view.context, R.drawable.ic_selected_menu), null, null, null
        )
    } else {
        val value = TypedValue()
        view.context.theme.resolveAttribute(R.attr.textAppearanceSubtitle1, value, true)
        view.setTextAppearance(value.data)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
    view.setTextColor(
        ContextCompat.getColor(view.context, android.R.color.white)
    )
}

@BindingAdapter("app:visibleOnTrue")
fun setVisible(view: View, isVisible: Boolean?) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    view.visibility = if (isVisible.orFalse()) View.VISIBLE else View.GONE
}

/**
 * With requireAll false, any of these attributes may be left out, and its parameter then arrives
 * as null. The two color values are color resource ids, and theme colors are used when they are
 * absent.
 */
@BindingAdapter(value = ["profileUrl", "name", "dominantChildProfile", "iconTextBackground", "iconTextColor"], requireAll = false)
fun loadAvatar(
    view: ImageView,
    gravatarUrl: String?,
    name: String?,
    dominantChildProfile: Boolean?,
    iconTextBackground: Int?,
    iconTextColor: Int?,
) {
    val fallbackIconTextColor =
        iconTextColor?.let { view.context.getColor(it) } ?: getThemeColor(view.context, R.attr.colorOnPrimary)
    val fallbackBackgroundColor = iconTextBackground?.let {
        view.context.getColor(it)
    } ?: getThemeColor(view.context, android.R.attr.colorPrimary)

    val gravatar = Glide.with(view.context).load(gravatarUrl).transform(CircleCrop())
        .apply(RequestOptions.circleCropTransform())
    val fallback = IconOptions.Builder().apply {
        textColor = fallbackIconTextColor
        if (dominantChildProfile.orFalse()) {
            type = 4
        }
        // Builds initials from the first two space-separated words: "ana maria lopez" gives "a"
        // and "m", which are merged and then uppercased. split always returns at least one
        // element, so reduce never sees an empty list. A null or empty name gives a single empty
        // word, which maps to "".
        text = (name ?: "").split(" ")
            .take(2)
            .map { it.firstOrNull()?.toString() ?: "" }
            .reduce(String::merge)
            .uppercase(Locale.getDefault())
        shape = OvalShape()
        backgroundColor = fallbackBackgroundColor
    }.build()
    // No initials placeholder is set when the name is missing or empty, so Glide shows nothing in
    // its place while such an avatar loads.
    gravatar.placeholder(if (name.isNullOrEmpty()) null else fallback).into(view)
}

@BindingAdapter(value = ["previewUrl", "isNewBackground"], requireAll = false)
fun loadFilePreview(view: ImageView, url: String?, isNewBackground: Boolean) {
    Glide.with(view.context).load(url).transform(CenterCrop(), RoundedCorners(8.pxPerDp.toInt()))
        .placeholder(if (!isNewBackground) null else ContextCompat.getDrawable(view.context, R.drawable.ic_upload_file))
        .into(view)
}

@BindingAdapter("onRefresh")
fun setOnRefresh(view: SwipeRefreshLayout, callback: () -> Unit) {
    view.setOnRefreshListener(RefreshListener(view, callback))
}

@BindingAdapter("userName")
fun setTextWithTransition(view: TextView?, userName: String?) {
    view?.apply {
        // The delayed transition has to begin before the text is set, so it can record the old
        // text and animate to the new one.
        TransitionManager.beginDelayedTransition(rootView as ViewGroup, TextChangeTransition().apply {
            changeBehavior = 2
        })
        text = userName
    }
}

/** [setOnRefresh] under the name NotificationsFragmentBinding calls. */
fun setOnRefreshListener(view: SwipeRefreshLayout, callback: () -> Unit) = setOnRefresh(view, callback)
