/*
 * Serves two unrelated lists from one adapter, picked by which constructor runs and fixed in mode.
 * In mode 0, data is the HomeViewModel and auxiliary is the event list, which gets one extra
 * trailing "see all" row. Otherwise, data is the image URL array and auxiliary is the Glide
 * request manager that loads each image into a gallery cell. Every method first branches on mode,
 * then casts data and auxiliary to the types that constructor stored.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.wolfpoint.R
import events.Event
import app.gallery.GalleryImageTarget
import app.gallery.GalleryViewHolder
import app.binding3.GalleryItemBinding
import app.binding2.EventsListItemBinding
import app.binding2.EventsSeeAllItemBinding
import imageloader.GlideRequests

/**
 * Adapter for the home events list (mode 0) or for a gallery of image URLs (mode 1).
 */
class EventsGalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the constructors; 0 selects the events list and any other value selects the
     * gallery.
     */
    val mode : Int
    var data : Any;
    var auxiliary : Any?;

    public constructor(listOfImages : Array<String>, rf : GlideRequests?) {
        mode = 1;
        data = listOfImages;
        auxiliary = rf;
    }

    public constructor(viewModel: HomeViewModel, list: List<Event>) {
        mode = 0;
        data = viewModel;
        auxiliary = list;
    }

    override fun getItemCount(): Int {
        return when (mode){
            // Three events give four rows: positions 0 to 2 for events and 3 for the see-all cell.
            0 -> (auxiliary as List<*>).size +1;
            else -> (data as Array<*>).size;
        }
    }

    override fun getItemViewType(position: Int): Int {
        // In events mode, the position equal to the list size is the see-all row. Gallery mode has
        // a single view type, so every position returns 0.
        return when (mode){
            0 -> if (position == (auxiliary as List<*>).size) R.layout.events_home_feed_see_all_item
                 else R.layout.events_home_feed_list_item;
            else -> 0;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode){
            0 -> if (viewType == R.layout.events_home_feed_see_all_item) {
                val binding = DataBindingUtil.inflate<EventsSeeAllItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.events_home_feed_see_all_item,
                    parent,
                    false
                )
                binding.setViewModel(data as HomeViewModel)
                SeeAllViewHolder(binding);
            } else {
                val binding = DataBindingUtil.inflate<EventsListItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.events_home_feed_list_item,
                    parent,
                    false
                )
                binding.setViewModel(data as HomeViewModel)
                EventViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<GalleryItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.gallery_item,
                    parent,
                    false
                )
                GalleryViewHolder(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {

                // The see-all holder binds only the view model at creation and needs nothing per
                // position. Only event rows read the list, so the last position never indexes past
                // its end.
                if (holder is EventViewHolder) {
                    val event = (auxiliary as List<*>)[position] as Event
                    holder.binding.setEvent(event)
                }
            }
            else -> {
                val viewHolder = holder as GalleryViewHolder;
                val path = (data as Array<String>)[position];
                val r = auxiliary as GlideRequests;
                // Requests a bitmap and delivers it to GalleryImageTarget, which receives both the
                // holder and its image view.
                val drawableTypeRequest = r.asBitmap().load(path);

                val target : GalleryImageTarget =  GalleryImageTarget(viewHolder, viewHolder.binding.image);
                drawableTypeRequest.into(target);
            }
        }
    }
}
