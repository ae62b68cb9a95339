/*
 * Lists wards as radio-style rows, marking the row whose id equals selectedWardId. Each row passes
 * its clicks to a DelegatingClickListener built from this adapter and that row's ClassInfo.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.RadioOptionBindingBase
import warddata.ClassInfo

class WardListAdapter(
   val selectedWardId: String,
   @JvmField val onWardSelected: (ClassInfo) -> Unit
) : ListAdapter<ClassInfo, WardViewHolder>(DIFF_CALLBACK) {

   companion object {
      val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassInfo>() {
         override fun areContentsTheSame(oldItem: ClassInfo, newItem: ClassInfo): Boolean {
            return oldItem == newItem
         }

         override fun areItemsTheSame(oldItem: ClassInfo, newItem: ClassInfo): Boolean {
            return oldItem.id == newItem.id
         }
      }
   }

   override fun onBindViewHolder(holder: WardViewHolder, position: Int) {
      val item = currentList[position]
      // selectedWardId is fixed when the adapter is built, so the mark stays on that ward until a
      // new adapter replaces this one.
      val isSelected = item.id == selectedWardId
      holder.binding.setWard(item)
      holder.binding.setIsSelected(isSelected)

      // A new listener is set on every bind, so a recycled row reports the ward it now shows and
      // not the one it showed before.
      holder.itemView.setOnClickListener(
         DelegatingClickListener(this, item)
      )
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WardViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      val binding = RadioOptionBindingBase.inflate(inflater, parent, false)

      return WardViewHolder(binding)
   }
}
