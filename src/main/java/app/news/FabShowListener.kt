/*
 * When the news details bottom sheet appears, inflates a floating action button into the sheet's
 * coordinator layout and stores it on the fragment. It then routes the button's clicks to the news
 * view model and queues the fragment's firstTime call.
 */
package app.news

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.wolfpoint.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabShowListener(
    private val fragment: NewsDetailsDialogFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface): Unit = with(fragment) {
        // If the coordinator is missing, the button is still created and assigned but never added.
        val layout: ViewGroup? = (dialog as BottomSheetDialog).findViewById<CoordinatorLayout>(R.id.coordinator)
        val inflater = LayoutInflater.from(requireContext())
        fab = inflater.inflate(R.layout.fab_news, layout, false) as FloatingActionButton
        layout?.addView(fab)
        fab.setOnClickListener { newsViewModel.onFabClick(this) }
        // Posting runs firstTime after onShow returns rather than inside it.
        fab.post(::firstTime)
    }
}
