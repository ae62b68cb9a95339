/*
 * Exposes the navigator's sections, navigation events and refresh events to the sections menu; it
 * keeps no state of its own, so every value comes from the navigator.
 */
package app.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SectionsMenuItemBinding
import app.util.ActionDispatcher
import app.util.Event
import athletics.AthleticsDetails
import navigation.SectionNavigator
import javax.inject.Inject

/** A row of the sections menu. */
class SectionViewHolder(val binding: SectionsMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The sections menu: the selected school's sections; a tap opens one through the navigator. */
class SectionsViewModel @Inject constructor(
    @JvmField val navigator: SectionNavigator,
) : ActionDispatcher() {

    /**
     * Each sections value from the navigator's flow is reduced to its items list.
     */
    val sectionsLiveData: LiveData<List<AthleticsDetails>> = navigator.sections.asLiveData().map { it.items }

    /**
     * A getter, so each read returns the navigator's current object.
     */
    val navigationLiveData: LiveData<Event<AthleticsDetails>> get() = navigator.navigationEvents

    /** The open section again (or the close button): the main screen reopens it and closes the menu. */
    @JvmField
    val refreshEvent: MutableLiveData<Any> = navigator.refreshEvents
}
