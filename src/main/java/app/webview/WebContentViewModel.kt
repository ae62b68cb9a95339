/*
 * Holds the LiveData for a web content screen. None of the fields has an initial value, so
 * observers receive nothing until each one is set.
 */
package app.webview

import androidx.lifecycle.MutableLiveData
import app.util.ActionDispatcher
import app.webview.model.WebTab
import athletics.AthleticsDetails
import athletics.AthleticsHeader

/** A screen of web content: the school and section in its toolbar, its tabs, and whether a text shows. */
open class WebContentViewModel : ActionDispatcher() {
    @JvmField
    val header = MutableLiveData<AthleticsHeader>()

    @JvmField
    val tabs = MutableLiveData<List<WebTab>>()

    @JvmField
    val details = MutableLiveData<AthleticsDetails>()

    /**
     * Holds null until set, so the layout must treat it as unknown.
     */
    @JvmField
    val showText = MutableLiveData<Boolean>()
}
