/*
 * One app-wide holder of the current class-room section. Screens write it with select and observe
 * it through current; null means no section.
 */
package sections

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** The section of the class room that is open, or that the class section menu picked last. */
@Singleton
class SectionTracker @Inject constructor() {
    private val selected = MutableStateFlow<PostType?>(null)
    val current: StateFlow<PostType?> get() = selected

    fun select(postType: PostType?) {
        // Setting an equal value again emits nothing, since StateFlow skips equal values.
        selected.value = postType
    }
}
