/*
 * Shows the news list with divider lines and a toolbar menu. setupViews observes four LiveData
 * streams of the view model: state, events, messages and status. Each stream goes through its own
 * NewsObserver, told apart by the integer 0 to 3, and all are bound to viewLifecycleOwner. The
 * list adapter is built over the same view model that baseViewModel exposes and bindViewModel
 * binds.
 */
package com.branelor.media.news.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.news.NewsAdapter
import app.news.NewsObserver
import app.news.NewsViewModel
import news.databinding.NewsFragmentBindingBase
import app.util.ActionDispatcher
import app.util.BaseFragment2
import app.documents.ui.MultiTargetListener
import com.branelor.wolfpoint.R

class NewsFragment : BaseFragment2<NewsFragmentBindingBase>() {
    override fun getLayoutId() = R.layout.news_fragment

    override val baseViewModel: ActionDispatcher get() {
        return newsViewModel
    }

    /**
     * Created lazily on first access; baseViewModel returns this same instance, so the base class
     * and the binding share it.
     */
    val newsViewModel: NewsViewModel by viewModels { getViewModelFactory() }
    lateinit var newsAdapter: NewsAdapter

    override fun bindViewModel() {
        binding.viewModel = newsViewModel
    }

    override fun setupViews() {
        newsViewModel.newsState.observe(viewLifecycleOwner, NewsObserver(this, 0))

        newsAdapter = NewsAdapter(newsViewModel)

        val recyclerDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
        // getDrawable can return null. In that case the decoration keeps its default divider
        // instead of the divider drawable.
        divider?.let { recyclerDivider.setDrawable(it) }

        binding.newsList.addItemDecoration(recyclerDivider)
        binding.newsList.adapter = newsAdapter

        binding.newsToolbar.menu
        // Toolbar menu clicks go to a MultiTargetListener holding this fragment.
        binding.newsToolbar.setOnMenuItemClickListener(
            MultiTargetListener(
                this
            )
        )

        newsViewModel.newsEvents.observe(viewLifecycleOwner, NewsObserver(this, 1))

        newsViewModel.newsMessages.observe(viewLifecycleOwner, NewsObserver(this, 2))

        newsViewModel.newsStatus.observe(viewLifecycleOwner, NewsObserver(this, 3))
    }

    companion object {
        const val initialFlag = 0
    }
}
