/*
 * Hosts a month pager bound to a CalendarViewModel. The view model supplies the months, the page
 * to open on and the pages to scroll to later, and each page that becomes current is reported back
 * through onMonthShown. setViewModel rewires everything when a new view model arrives, dropping
 * the old observer and page callback first. Scroll requests are observed with observeForever only
 * while the view is attached to a window, so the observer is added on attach and removed on
 * detach.
 */
package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.calendar.databinding.BaseCalendarViewBinding
import calendar.CalendarViewModel
import calendar.MonthAdapter
import calendar.lifecycleOwner
import com.branelor.wolfpoint.R

/** A month-by-month calendar: swipe between months, tap a day, go back to today. */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: BaseCalendarViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.calendar_view, this, true)

    private var viewModel: CalendarViewModel? = null

    /**
     * Animates the pager to each page position the view model asks for.
     */
    private val scrollObserver = Observer<Int> { binding.monthPager.setCurrentItem(it, true) }

    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    fun setViewModel(viewModel: CalendarViewModel?) {
        // A null or an identical view model is ignored, so repeated calls do not rebuild the
        // adapter or register a second page callback.
        if (viewModel == null || viewModel === this.viewModel) return
        // The old view model's observer and page callback go first; otherwise the old model would
        // still move the pager and receive page reports.
        this.viewModel?.scrollPosition?.removeObserver(scrollObserver)
        pageCallback?.let { binding.monthPager.unregisterOnPageChangeCallback(it) }
        this.viewModel = viewModel
        binding.lifecycleOwner = context.lifecycleOwner()
        binding.viewModel = viewModel
        binding.executePendingBindings()
        // If the view is not attached yet, onAttachedToWindow starts observing instead.
        if (isAttachedToWindow) viewModel.scrollPosition.observeForever(scrollObserver)
        val adapter = MonthAdapter(viewModel)
        binding.monthPager.adapter = adapter
        adapter.submitList(viewModel.months)
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.onMonthShown(position)
        }
        pageCallback = callback
        binding.monthPager.registerOnPageChangeCallback(callback)
        // The first page is set without animation; a missing default position opens page 0.
        binding.monthPager.setCurrentItem(viewModel.defaultPosition.value ?: 0, false)
        // Reports the opening page directly, so the view model learns of it even when the pager
        // was already on that page and fired no page change.
        viewModel.onMonthShown(binding.monthPager.currentItem)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.scrollPosition?.observeForever(scrollObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel?.scrollPosition?.removeObserver(scrollObserver)
        super.onDetachedFromWindow()
    }
}
