/*
 * Navigation directions that carry one news article to the details screen under the key
 * newsArticle. The article is stored as a Parcelable or a Serializable, depending on what NewsUI
 * implements.
 */
package app.news

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R

import java.io.Serializable

data class ActionNewsFragmentToNewsDetailsFragment(val newsArticle: NewsUI) : NavDirections {
    override fun getActionId(): Int = R.id.action_newsFragment_to_newsDetailsFragment

    override fun getArguments(): Bundle = Bundle().apply {
        // Parcelable is checked first, so a type that implements both is put as a Parcelable. A
        // type that implements neither throws when the arguments are built.
        if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            putParcelable("newsArticle", newsArticle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java))
            putSerializable("newsArticle", newsArticle as Serializable)
        else throw UnsupportedOperationException("${NewsUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
}
