/*
 * An activity base that sets a data-bound layout as its content and reads view model factories
 * from the application.
 */
package app.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.branelor.app.application.BlackHatApplication

/**
 * An activity bound to one layout, whose view models come from the app's factory; the image
 * editor's base. Nothing in it is injected.
 */
abstract class ImageEditorBase<B : ViewDataBinding> : AppCompatActivity() {

    abstract val layoutId: Int

    lateinit var binding: B

    val viewModelFactory: ViewModelProvider.Factory
        get() = (application as BlackHatApplication).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutId is read here, so a subclass must already return its value during onCreate.
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Making the activity the lifecycle owner lets LiveData in the layout update the views.
        binding.lifecycleOwner = this
    }
}
