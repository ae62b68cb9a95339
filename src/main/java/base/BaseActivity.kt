/*
 * Base activity that injects itself, inflates layoutId with data binding and becomes the binding's
 * lifecycle owner. It then calls three hooks in order: intent extras, view model binding, and
 * observers.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.branelor.app.application.BlackHatApplication
import dagger.android.AndroidInjection

/** An activity bound to one layout; injected before it is created. */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    abstract val layoutId: Int

    lateinit var binding: B

    val viewModelFactory: ViewModelProvider.Factory
        get() = (application as BlackHatApplication).viewModelFactory

    open fun parseIntentExtras() {}

    open fun bindViewModel() {}

    open fun setupObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so injected fields already exist when restored
        // fragments attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData in the layout update only while this activity is active.
        binding.lifecycleOwner = this
        parseIntentExtras()
        bindViewModel()
        setupObservers()
    }
}
