/*
 * Builds the navigation action from the home screen to news details, carrying one NewsUI article.
 * getArguments packs that article into a Bundle under the "newsArticle" key. equals, hashCode and
 * toString all go by the article alone, so two actions for equal articles compare equal.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R
import java.io.Serializable

class ActionHomeFragmentToNewsDetailsFragment(
    val newsArticle: NewsUI
) : NavDirections {
    override fun getActionId() = R.id.action_homeFragment_to_newsDetailsFragment
    override fun getArguments(): Bundle {
            val result = Bundle()
            // The Parcelable check comes first, so a type implementing both interfaces is stored
            // as Parcelable. A type implementing neither throws when the arguments are read, not
            // when the action is constructed.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHomeFragmentToNewsDetailsFragment) return false
        if (newsArticle != other.newsArticle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = newsArticle.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionHomeFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
    }
}
