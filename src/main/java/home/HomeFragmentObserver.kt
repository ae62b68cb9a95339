/*
 * Reacts to two LiveData sources in the home screen, and the constructor's mode fixes which one
 * this instance handles. Mode 0 ignores the emitted value and only pokes the view model's refresh
 * trigger. Any other mode treats the value as an ApiResult of the home feed and pushes it into the
 * fragment's binding, view model and lists. For every non-loading result, failures included, it
 * rebuilds the header image, the combined feed adapter, the events carousel and the dining card
 * from the result's data or from an empty HomeFeedResult.
 */
package home

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import api.ApiResult
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.home.ui.HomeScrollListener
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import feed.HomeFeedResult
import section.DiningMode

/**
 * Observer for the Athletics Header LiveData in the Home Fragment, and for the home feed result.
 */
class HomeFragmentObserver : Observer<Any?> {

    val pronounType: Int
    val fragment: HomeFragment;

    constructor(fragment: HomeFragment, mode : Int) : super() {
        pronounType = mode;
        this.fragment = fragment;
    }

    override fun onChanged(data: Any?) {
        when (pronounType) {
            0 -> {
                // Emitting Unit makes any change of the observed data a reason to reload, whatever
                // the value.
                fragment.viewModel.refresh.value = Unit;
            }
            else -> {
                val result = data as ApiResult<out HomeFeedResult?>;

                val binding = fragment.binding;
                binding.setResult(result);
                // The pull-to-refresh spinner stops on every result, including Loading, while the
                // loading flag below is cleared only once the result is final.
                binding.swipeRefresh.isRefreshing = false;
                if (result !is ApiResult.Loading) {
                    fragment.viewModel.loading.isLoading.value = false;
                    // A failure carries no data and shows the empty home.
                    val loaded = result.data ?: HomeFeedResult();
                    if (loaded.header.imageUrl.isNotEmpty())
                        Glide.with(fragment).asBitmap().load(loaded.header.imageUrl).into(HeaderImageTarget(fragment))

                    fragment.viewModel.combinedFeed.value = loaded.combinedFeed
                    // An empty feed (another school's) empties the list too.
                    fragment.adapter = CombinedFeedAdapter(loaded.combinedFeed, fragment.viewModel)
                    binding.combinedFeed.adapter = fragment.adapter

                    // Reads the separately loaded athletics header, so this yields null while that
                    // header has no value yet.
                    fragment.viewModel.hasEvents.value = fragment.viewModel.athleticsHeader.value?.tilesData?.any {
                        it.type == DiningMode.EVENTS
                    }
                    fragment.viewModel.eventsList.value = loaded.events
                    if (loaded.events.isNotEmpty()) {
                        val adapter = EventsGalleryAdapter(fragment.viewModel, loaded.events)
                        binding.rvCombinedFeedEvents.adapter = adapter
                        //Populate list.
                        val eventsNumber = loaded.events.size;
                        binding.eventTabs.removeAllTabs();
                        val eventTabStrip = binding.eventTabs.getChildAt(0) as LinearLayout;

                        if (eventsNumber > 0){
                            for (i in 0 until eventsNumber) {
                                binding.eventTabs.addTab(
                                    binding.eventTabs.newTab().apply {
                                            setIcon(R.drawable.home_events_tab_selector)
                                    },
                                    binding.eventTabs.tabCount == 0
                                );
                                // The tab views are disabled, so taps on them do nothing.
                                eventTabStrip.getChildAt(i).isEnabled = false;
                            }
                        }
                        //Attach snap helper.
                        val mSnapHelper = androidx.recyclerview.widget.LinearSnapHelper();
                        val eventsList = binding.rvCombinedFeedEvents;
                        // LinearSnapHelper.attachToRecyclerView throws if the list already has an
                        // OnFlingListener, and this block runs on every result, so the previous
                        // helper's listener is cleared first.
                        eventsList.setOnFlingListener(null);
                        mSnapHelper.attachToRecyclerView(eventsList);
                        eventsList.addOnScrollListener(HomeScrollListener(mSnapHelper, HomeScrollListener.ScrollMode.NOTIFY_ON_SCROLL, fragment))
                    }
                    val dining = loaded.dining
                    // Only the first dining entry is published. Without entries the card is
                    // hidden, and shown again with them (another school's).
                    if (dining.isNotEmpty()) {
                        binding.diningCard.visibility = View.VISIBLE
                        fragment.viewModel.dining.postValue(dining.first())
                    } else binding.diningCard.visibility = View.GONE
                }
            }
        }
    }
}
