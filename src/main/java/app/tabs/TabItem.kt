/*
 * Describes one tab: titleRes and iconRes copy title and drawableRes, id is always position, and
 * badgeCount starts at 0. Because these are declared in the body, they take no part in equals or
 * copy, so a copied tab's badge starts at 0 again.
 */
package app.tabs

import posts.PostType

/** A tab of a class room's menu: its title and icon, its place, and the posts it opens. */
data class TabItem(
    val title: Int,
    val drawableRes: Int,
    val position: Int,
    @JvmField val postType: PostType?,
) {
    @JvmField val titleRes: Int = title
    @JvmField val iconRes: Int = drawableRes
    @JvmField var badgeCount: Int = 0
    val id: Int get() = position
}
