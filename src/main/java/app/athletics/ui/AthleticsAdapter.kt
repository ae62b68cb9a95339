/*
 * Shows a paged list of AthleticScore rows, each inflated from athletics_list_item through data
 * binding. Every row shares the same AthleticsViewModel, and every bound row gets a
 * FormClickHandler built from this adapter, its score and its holder. Across page updates, rows
 * are matched by id and redrawn only when the old and new scores are not equal.
 */
package app.athletics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.athletics.scores.AthleticScore
import app.ui.athletics.AthleticScoreBindingBase
import com.branelor.wolfpoint.R
import androidx.paging.PagedListAdapter

class AthleticsAdapter(
    private val viewModel: AthleticsViewModel,
    private val recyclerView: RecyclerView
) : PagedListAdapter<AthleticScore, AthleticsAdapter.AthleticsViewHolder>(DIFF_CALLBACK) {

    class AthleticsViewHolder(val binding: AthleticScoreBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: AthleticsViewHolder, position: Int) {
        /**
         * getItem returns null for a placeholder whose page has not loaded yet, and the row is
         * then left untouched, so a recycled holder keeps its earlier score and click listener.
         */
        val score: AthleticScore? = getItem(position)
        score?.let {
            holder.binding.athleticScore = it
            holder.itemView.setOnClickListener(
                FormClickHandler(
                    this,
                    it,
                    holder
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthleticsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AthleticScoreBindingBase>(
            inflater,
            R.layout.athletics_list_item,
            parent,
            false
        )
        // The view model is set once, when the holder is created, because it is the same for every
        // row; binding a row only changes the score.
        binding.viewModel = viewModel
        return AthleticsViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AthleticScore>() {
            override fun areItemsTheSame(
                oldItem: AthleticScore,
                newItem: AthleticScore
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AthleticScore,
                newItem: AthleticScore
            ): Boolean = oldItem == newItem
        }
    }
}
