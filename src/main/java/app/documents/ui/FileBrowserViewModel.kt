/*
 * Keeps the documents browser's state as LiveData. An id change loads a folder through
 * folderResult, and a query runs a search through searchResult. The loadingState mediator shows
 * whichever of the two applies, and emptyState, errorState and isBusy derive from what it shows.
 * Each successful folder load rewrites folders and selectedPosition, so navigating only has to
 * change currentFolderId. The sources run only while loadingState is observed.
 */
package app.documents.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import api.ApiResult
import app.folders.FolderRepository
import app.folders.model.FolderBase
import app.folders.model.FolderEntity
import app.mappers.MapperFunction
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import base.BaseViewModel
import navigation.SectionNavigator
import schoolapp.SchoolApplicationRepository
import section.DiningMode
import javax.inject.Inject

/**
 * The documents browser: the open folder (by [currentFolderId]), the path of folders that led to
 * it ([folders], root first, one tab each), and a search over the whole tree.
 */
class FileBrowserViewModel @Inject constructor(
    @JvmField val folderRepository: FolderRepository,
    schools: SchoolApplicationRepository,
    sections: SectionNavigator,
) : BaseViewModel() {

    /**
     * Because this starts at the root id, the root folder is the first one read once loadingState
     * is observed.
     */
    @JvmField
    val currentFolderId = MutableLiveData(FolderRepository.ROOT_FOLDER_ID)

    /** The path from the root to the open folder. */
    @JvmField
    val folders = MutableLiveData<MutableList<FolderBase>>(mutableListOf())

    /** The selected path tab. */
    @JvmField
    val selectedPosition = MutableLiveData<Int>()

    /** Set when a file opens; the list keeps it for the way back. */
    @JvmField
    val loading = MutableLiveData<Int>()

    /**
     * Only show writes this flag, so it is true exactly while the result on display is Loading.
     */
    @JvmField
    val isBusy = MutableLiveData(false)

    /** Only the root is open: no path tabs and no way up. */
    @JvmField
    val isTab: LiveData<Boolean> = Transformations.map(folders) { it.size <= 1 }

    /** The school, whose title is the subtitle. */
    @JvmField
    val header: LiveData<AthleticsHeader> = MutableLiveData<AthleticsHeader>().apply {
        // The school is read once here. A null school leaves header without a value, and a later
        // change of school does not reach it.
        schools.selectedSchool?.let { value = it }
    }

    /** The documents section, whose title is the title. */
    @JvmField
    val details: LiveData<AthleticsDetails> = MutableLiveData<AthleticsDetails>().apply {
        (sections.selectedSection.value?.takeIf { it.type == DiningMode.DOCUMENTS }
            ?: sections.sections.value.items.firstOrNull { it.type == DiningMode.DOCUMENTS })
            ?.let { value = it }
    }

    private val searchQuery = MutableLiveData<String?>(null)

    private val folderResult: LiveData<ApiResult<FolderEntity>> =
        // Each id reads its folder; a folder that came back takes the id it was asked by.
        Transformations.switchMap(currentFolderId, MapperFunction(this) as Function<Long, LiveData<ApiResult<FolderEntity>>>)

    /**
     * A blank query yields a LiveData holding null, which the mediator takes as the end of a
     * search. switchMap also drops the previous search's source whenever the query changes.
     */
    private val searchResult: LiveData<ApiResult<FolderEntity>?> =
        Transformations.switchMap(searchQuery) { query ->
            if (query.isNullOrBlank()) MutableLiveData(null)
            else folderRepository.search(query).asLiveData()
        }

    /** The state of what the list shows: the open folder, or the search's results. */
    @JvmField
    val loadingState = MediatorLiveData<ApiResult<FolderEntity>>().apply {
        addSource(folderResult) { result ->
            if (result is ApiResult.Success) onFolderLoaded(result.data)
            // A folder that loads during a search still updates the path, but it stays off screen
            // until the search ends.
            if (searchQuery.value.isNullOrBlank()) show(result)
        }
        // A folder opened from the search's results ends the search.
        addSource(currentFolderId) {
            if (!searchQuery.value.isNullOrBlank()) searchQuery.value = null
        }
        // A null result means the search ended, so the last folder result is shown again without
        // being read anew.
        addSource(searchResult) { result ->
            if (result != null) show(result) else folderResult.value?.let { show(it) }
        }
    }

    /** Whether the folder (or search) that loaded holds nothing. */
    @JvmField
    val emptyState: LiveData<Boolean> =
        Transformations.map(loadingState) { it is ApiResult.Success && it.data.children().isEmpty() }

    /** The message of a failed load, or null. */
    @JvmField
    val errorState: LiveData<String?> =
        Transformations.map(loadingState) { if (it is ApiResult.Failure) it.message ?: "" else null }

    /**
     * isBusy is set before value, so observers of loadingState already see the matching busy flag.
     */
    private fun MediatorLiveData<ApiResult<FolderEntity>>.show(result: ApiResult<FolderEntity>) {
        isBusy.value = result is ApiResult.Loading
        value = result
    }

    /** The loaded folder becomes the end of the path: appended when new, or the path is cut back to it. */
    private fun onFolderLoaded(folder: FolderEntity) {
        // Works on a copy, so a list that observers received earlier is never changed in place.
        val path = currentFolders().toMutableList()
        val at = path.indexOfFirst { it.id == folder.id }
        // Example: with the path [root 1, A 5, B 9], folder 5 loads. at is 1, B is removed, A is
        // replaced by the fresh entity and position 1 is selected. Folder 12 would instead be
        // appended as position 3.
        if (at >= 0) {
            while (path.size > at + 1) path.removeAt(path.size - 1)
            path[at] = folder
        } else {
            path.add(folder)
        }
        folders.value = path
        selectedPosition.value = path.size - 1
    }

    fun currentFolders(): List<FolderBase> = folders.value.orEmpty()

    fun navigateToFolder(folder: FolderBase) {
        // Only the id changes here. The path follows in onFolderLoaded once the folder arrives
        // successfully.
        currentFolderId.value = folder.id
    }

    /** Looks for documents by name; a blank query shows the open folder again. */
    fun search(query: String?) {
        // An unchanged query is skipped, so the search does not restart.
        if (searchQuery.value != query) searchQuery.value = query
    }

    /** Goes up one folder: false at the root, where there is nowhere to go. */
    fun onBackPressed(): Boolean {
        // While a search is open, back ends the search first and the open folder stays.
        if (!searchQuery.value.isNullOrBlank()) {
            search(null)
            return true
        }
        val path = currentFolders()
        // At the root it returns false, so the caller can handle back itself.
        if (path.size <= 1) return false
        // Example: the path [root, A, B] becomes [root, A] and tab 1 is selected. A is then read
        // again, and onFolderLoaded replaces it in place.
        val parent = path[path.size - 2]
        folders.value = path.dropLast(1).toMutableList()
        selectedPosition.value = path.size - 2
        navigateToFolder(parent)
        return true
    }

    /** The floating button goes up one folder. */
    fun onFabClick() {
        // The result is ignored, so at the root a tap does nothing.
        onBackPressed()
    }
}
