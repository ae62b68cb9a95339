/*
 * Inflates one data-bound layout per screen and runs the overridable hooks in a fixed order.
 * Adapter and data hooks run before inflation, and view model and view hooks run after the view
 * exists. The layout id is taken from whichever of four hooks returns non-zero. BaseFragment2 also
 * observes the navigation events of the view model it is given.
 */
package app.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.zendavio.LiveDataObserver
import com.branelor.app.application.BlackHatApplication

/**
 * A screen bound to one layout. The hooks run in this order: those that make adapters before the
 * layout is inflated, then those that bind the view model and set up the views.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * These four layout hooks all default to 0, and a subclass must make at least one non-zero.
     */
    open fun getLayoutId(): Int = 0

    open fun layoutId(): Int = 0

    open val layoutResId: Int get() = 0

    open fun layoutRes(): Int = 0

    /**
     * The JVM name keeps this property's getter from clashing with the getViewModelFactory
     * function declared below.
     */
    @get:JvmName("viewModelFactoryValue")
    val viewModelFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as BlackHatApplication).viewModelFactory

    fun getViewModelFactory() = viewModelFactory

    fun viewModelFactory() = viewModelFactory

    fun provideViewModelFactory() = viewModelFactory

    fun defaultFactory() = viewModelFactory

    open fun basePreInit() {}
    open fun setupAdapter() {}
    open fun setUpAdapter() {}
    open fun createAdapter() {}
    open fun initAdapter() {}
    open fun initData() {}
    open fun loadThreadId() {}
    open fun bindViewModel() {}
    open fun observeData() {}
    open fun setupViews() {}
    open fun setUpViews() {}
    open fun initViews() {}
    open fun bindViews() {}
    open fun basePostInit() {}

    /**
     * The hooks here run before the layout exists, so they must not touch binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        basePreInit()
        setupAdapter()
        setUpAdapter()
        createAdapter()
        initAdapter()
        initData()
        loadThreadId()
        // Checked in this order, so getLayoutId wins over the others. If all four return 0, first
        // throws NoSuchElementException.
        val layout = listOf(getLayoutId(), layoutId(), layoutResId, layoutRes()).first { it != 0 }
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout expressions that read LiveData then update while the view lives and stop when it
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        bindViewModel()
        observeData()
        setupViews()
        setUpViews()
        initViews()
        bindViews()
        basePostInit()
    }
}

/** A screen whose view model dispatches navigation. */
abstract class BaseFragment2<B : ViewDataBinding> : BaseFragment<B>() {

    /**
     * The first of these six hooks to return non-null supplies the events.
     */
    open val baseViewModel: ActionDispatcher? get() = null

    open fun getBindableViewModel(): ActionDispatcher? = null

    open fun getViewModelBinding(): ActionDispatcher? = null

    open fun actionDispatcher(): ActionDispatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call runs first, so the binding and every view hook are in place before
        // navigation is observed.
        super.onViewCreated(view, savedInstanceState)
        // What the view model dispatches is navigated to here.
        (baseViewModel ?: getBindableViewModel() ?: getViewModelBinding() ?: actionDispatcher()
            ?: getViewModel2() ?: getViewModelOverride())
            ?.navigationEvents?.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    open fun getViewModelOverride(): base.BaseViewModel? = null

    open fun getViewModel2(): base.BaseViewModel? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
