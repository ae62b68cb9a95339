/*
 * Holds two things for the classwork screen: a SelectedStudent built on the profile store's
 * summary, and a LiveData of section events that screen code sets.
 */
package app.assignments

import androidx.lifecycle.MutableLiveData
import app.store.ProfileSummaryStore
import app.streams.observers.SelectedStudent
import app.util.ActionDispatcher
import sections.SectionEvent
import javax.inject.Inject

/**
 * The classwork of the selected student: the notifications about new classwork of that student
 * ([classworkEvents]), as the stream has its own.
 */
class ClassworkViewModel @Inject constructor(profileStore: ProfileSummaryStore) : ActionDispatcher() {
    @JvmField
    val selectedStudent = SelectedStudent(profileStore.summary)

    @JvmField
    val classworkEvents = MutableLiveData<SectionEvent>()
}
