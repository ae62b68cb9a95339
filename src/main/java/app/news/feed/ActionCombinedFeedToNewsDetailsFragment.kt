/*
 * Navigation action from the combined feed to the news details screen, carrying one NewsUI article
 * as its argument.
 */
package app.news.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R
import java.io.Serializable

internal data class ActionCombinedFeedToNewsDetailsFragment(val newsArticle: NewsUI) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_combinedFeed_to_newsDetailsFragment
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs at runtime: Parcelable is tried first, then Serializable, and both store
        // under the key "newsArticle". If NewsUI is neither, getArguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putParcelable("newsArticle", this.newsArticle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            result.putSerializable("newsArticle", this.newsArticle as Serializable)
        } else {
            throw UnsupportedOperationException(NewsUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
