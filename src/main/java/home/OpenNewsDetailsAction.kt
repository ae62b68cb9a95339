package home

import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI

/** Opens the article sheet from a news row of the home feed. */
class OpenNewsDetailsAction(newsArticle: NewsUI) :
    NavDirections by ActionHomeFragmentToNewsDetailsFragment(newsArticle)
