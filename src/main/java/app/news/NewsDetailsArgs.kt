/*
 * Rebuilds the article sheet's navigation argument from a Bundle and fails at once when the
 * article is absent.
 */
package app.news

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.news.ui.model.NewsUI

/** The article sheet's argument: the article, under "newsArticle". */
class NewsDetailsArgs(val article: NewsUI) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsArgs {
            // The Bundle needs NewsUI's class loader before unparcelling, or the article's class
            // may not be found.
            bundle.classLoader = NewsUI::class.java.classLoader
            val article = bundle.getParcelable<NewsUI>("newsArticle")
                ?: throw IllegalArgumentException("Argument \"newsArticle\" is missing")
            return NewsDetailsArgs(article)
        }
    }
}
