/*
 * Builds the contact buttons on a staff detail screen from a map of string-resource titles to
 * destinations. The map is copied once from buttonsLiveData's current value when the adapter is
 * constructed. onBindViewHolder picks an icon from the title. When the button count is odd, the
 * first button gets a wide, short layout, and every bind attaches a StaffButtonClickListener
 * carrying the title and destination.
 */
package app.torvarix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.branelor.wolfpoint.R
import staff.databinding.DetailButtonBindingBase

class StaffButtonAdapter(
    private val viewModel: StaffDetailViewModel
) : RecyclerView.Adapter<StaffButtonAdapter.ButtonViewHolder>() {

    /**
     * Keys are string resource ids used as titles and values are destinations. A title can appear
     * only once.
     */
    private val buttonsList = hashMapOf<Int, String>()

    class ButtonViewHolder(val binding: DetailButtonBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    init {
        // A null value leaves the map empty, so getItemCount returns 0.
        viewModel.buttonsLiveData.value?.let { buttonData ->
            buttonsList.putAll(buttonData)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, pos: Int) {
        // keys and values of the same unchanged HashMap iterate in the same order, so
        // elementAt(pos) on each returns a matching title and destination.
        val title = buttonsList.keys.elementAt(pos)
        val destination = buttonsList.values.elementAt(pos)
        // For example, with 3 buttons isOdd is true. Position 0 becomes a 48dp row with an inline
        // icon and 16dp icon padding, and positions 1 and 2 become 80dp tiles with the icon on
        // top.
        val isOdd = buttonsList.count() % 2 != 0

        // Any title other than email or website gets the call icon.
        val icon = when (title) {
            R.string.email -> R.drawable.ic_email
            R.string.website -> R.drawable.ic_website
            else -> R.drawable.ic_call
        }

        // With an odd number of buttons the first one is laid out as a wide row
        when {
            pos == 0 && isOdd -> {
                holder.binding.button.run {
                    iconPadding = 16.dpToPx()
                    setIconResource(icon)
                    height = 48.dpToPx()
                }
            }
            else -> {
                holder.binding.button.run {
                    iconPadding = 8.dpToPx()
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
                    includeFontPadding = false
                    setPadding(0, 16.dpToPx(), 0, 16.dpToPx())
                    height = 80.dpToPx()
                }
            }
        }

        holder.binding.setTitle(title)
        holder.binding.button.setOnClickListener(
            StaffButtonClickListener(
                viewModel, title, destination, holder
            )
        )
        // Applies the title binding now, so the row is correct before it is drawn.
        holder.binding.executePendingBindings()
    }

    /**
     * The second parameter is the view type, not a position. The binding is inflated without a
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ButtonViewHolder =
        DetailButtonBindingBase.inflate(
            LayoutInflater.from(parent.context)
        ).let { binding ->
            ButtonViewHolder(binding)
        }
}
