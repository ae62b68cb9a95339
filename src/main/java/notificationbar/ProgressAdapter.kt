/*
 * Fills a RecyclerView with a fixed number of identical rows, all inflated from one layout.
 */
package notificationbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** [count] placeholder rows of the layout [layoutRes], shown under the shimmer while a list loads. */
class ProgressAdapter(
    @LayoutRes private val layoutRes: Int,
    private val count: Int,
) : RecyclerView.Adapter<ProgressAdapter.PlaceholderHolder>() {

    class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaceholderHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * Nothing to bind, because every row looks the same.
     */
    override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {}

    override fun getItemCount() = count
}
