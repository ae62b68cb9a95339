/*
 * Loads the selected school's header and one section's details, each when its LiveData is
 * observed; a result that is not a Success leaves that LiveData without a value.
 */
package feeds.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.ApiResult
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import navigation.SectionNavigator

/** The school of a section screen, and the first section of [type] with the item a link asked for. */
class SectionData(repository: FeedsRepository, navigator: SectionNavigator, type: String) {

    val header: LiveData<AthleticsHeader> = liveData {
        (repository.school() as? ApiResult.Success)?.let { emit(it.data) }
    }

    val details: LiveData<AthleticsDetails> = liveData {
        (repository.section(type) as? ApiResult.Success)?.let { result ->
            val state = navigator.sectionIdState.value
            // Example: with navigator state sectionId 7 and itemId 42, a loaded section 7 is
            // emitted as a copy with selectedId 42, while a loaded section 8 is emitted unchanged.
            // The state is read once, when the section arrives.
            val wanted = if (state.sectionId == result.data.id) state.itemId else null
            emit(if (wanted != null) result.data.copy(selectedId = wanted) else result.data)
        }
    }
}
