/*
 * Holds the two callbacks for a news row. Both start null, and the row's owner assigns them.
 */
package app.util

import com.branelor.media.news.ui.model.NewsUI

/** What a row does when tapped: open the article, or open the gallery at an image. */
class NewsItemViewModel {
    var onClick: ((NewsUI) -> Unit)? = null
    var onGallery: ((Array<String>, Int) -> Unit)? = null
}
