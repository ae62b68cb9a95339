/*
 * Backs the class stream screen. PostsSource builds a StreamsPagingSource for the selected class
 * and the tab's post type each time the paged list needs one. Its first page calls onFirstPage,
 * which publishes the count and state and then asks how many posts are newer. The new-post count
 * also grows with each stream notification and is zeroed by jumpToLatestPost. Set
 * postsSource.postType before calling refresh, because the type is read only when a source is
 * created.
 */
package app.streams.observers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import api.ApiResult
import app.profile.ProfileSummary
import app.store.ProfileSummaryStore
import app.streams.data.NextClass
import app.streams.data.StreamsPagingSource
import app.streams.data.StreamsRepository
import app.util.ActionDispatcher
import auth.AuthRepository
import auth.UserInfo
import classes.ClassRoom
import classes.ClassesRepository
import com.branelor.wolfpoint.R
import counts.PostCountState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import post.PostType
import post.StreamPost
import sections.SectionEvent
import sections.SectionTracker
import sections.SectionType
import javax.inject.Inject

/** The kinds of posts that the stream's tabs show. */
enum class StreamPostType(val query: String) {
    ALL("all"),
    ANNOUNCEMENTS("announcements"),
    ASSIGNMENTS("assignments"),
}

/** Turns the stream's tab labels into the kinds of posts they show, and back into tab places. */
class StreamPostTypeMapper(private val application: Application) {
    /**
     * This order must match StreamPostType's declaration order: fromTabName turns a label's index
     * into the constant at that ordinal, and toTabIndex returns the ordinal.
     */
    private val labels = listOf(R.string.stream_tab_all, R.string.stream_tab_announcements, R.string.stream_tab_assignments)

    /** An unknown label shows every post. */
    fun fromTabName(name: String?): StreamPostType {
        // Labels are compared in the current locale. For example, the assignments label is index
        // 2, giving ASSIGNMENTS, while a null or unmatched name gives -1 and so ALL.
        val at = labels.indexOfFirst { application.getString(it) == name }
        return if (at < 0) StreamPostType.ALL else StreamPostType.values()[at]
    }

    fun toTabIndex(type: StreamPostType): Int = type.ordinal
}

/** Where the list is scrolled to: the first post that shows. */
class ScrollPosition {
    val position = MutableLiveData(0)

    fun update(first: Int) {
        // Writing only on a change keeps observers from hearing the same position again.
        if (position.value != first) position.value = first
    }
}

/** The students' choice the stream follows. */
class SelectedStudent(@JvmField val state: StateFlow<ProfileSummary>)

/** The signed-in user, as the stream's "no active classes" text needs it. */
data class StreamUser(val isGuardian: Boolean = false)

/**
 * The class stream of the selected class: its posts page by page, of the kind the tab asks for
 * ([postsSource]), the next class, the count of posts and of new posts.
 */
class StreamViewModel @Inject constructor(
    application: Application,
    private val repository: StreamsRepository,
    private val classesRepository: ClassesRepository,
    authRepository: AuthRepository,
    profileStore: ProfileSummaryStore,
    @JvmField val sectionTracker: SectionTracker,
) : ActionDispatcher() {

    /** Builds the stream's pages for the kind of posts chosen; refresh() reads them again. */
    inner class PostsSource {
        var postType: StreamPostType = StreamPostType.ALL
        private var current: PagingSource<Int, StreamPost>? = null

        /**
         * Reads the selected class id and the post type at each call, and keeps the new source so
         * that refresh can later invalidate it.
         */
        fun create(): PagingSource<Int, StreamPost> =
            StreamsPagingSource(repository, classesRepository.selectedClass.value?.id, postType.query, ::onFirstPage)
                .also { current = it }

        fun refresh() {
            // Loading is set first, so the state shows progress until the new source's first page
            // reaches onFirstPage.
            stateData.value = ApiResult.Loading(true)
            current?.invalidate()
        }
    }

    val postTypeMapper = StreamPostTypeMapper(application)
    val postsSource = PostsSource()
    val scrollPosition = ScrollPosition()
    var selectedTabIndex = 0

    /**
     * Starts in Loading and stays there until a first page reports success or failure.
     */
    private val stateData = MutableLiveData<ApiResult<Any>>(ApiResult.Loading(true))
    val state: LiveData<ApiResult<Any>> get() = stateData

    /**
     * With placeholders off, the list holds only loaded posts; the first load and every later page
     * ask for PAGE_SIZE posts.
     */
    val pagingData: LiveData<PagedList<StreamPost>> = LivePagedListBuilder(
        { postsSource.create() },
        PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    ).build()

    val posts: LiveData<PagedList<StreamPost>> get() = pagingData

    /** The app bar scrolls away only once more posts than this (and one) are loaded. */
    val scrollThreshold: LiveData<Int> = MutableLiveData(SCROLL_THRESHOLD)

    val classes: LiveData<List<ClassRoom>> = classesRepository.classes.asLiveData()

    val user: LiveData<StreamUser> = Transformations.map(authRepository.currentUser.asLiveData()) {
        StreamUser(it.role == UserInfo.ROLE_GUARDIAN)
    }

    private val nextClassData = MutableLiveData<NextClass>()
    val nextClass: LiveData<NextClass> get() = nextClassData

    /** The posts' count in the chosen tab, which the count text shows. */
    private val postCount = MutableLiveData<PostCountState>()
    val error: LiveData<PostCountState> get() = postCount

    /** Another class stored (chosen in the classes menu, or the first of another ward's): the stream is read again. */
    val hideEmptyScreen: LiveData<ProfileSummary> = classesRepository.selectedClass.drop(1).map { profileStore.summary.value }.asLiveData()

    @JvmField
    val selectedStudent = SelectedStudent(profileStore.summary)

    /** Notifications about the stream of the selected student; each one is a new post. */
    @JvmField
    val streamEvents = MutableLiveData<SectionEvent>()

    private val newPostsData = MediatorLiveData<PostCountState>().apply {
        value = PostCountState(0)
        // Only STREAM events count, each adding one, so a count of 2 becomes 3; other sections and
        // null events leave it unchanged.
        addSource(streamEvents) { event ->
            if (event?.section == SectionType.STREAM) value = PostCountState((value?.count ?: 0) + 1)
        }
    }
    val newPosts: LiveData<PostCountState> get() = newPostsData

    private val expanded = mutableSetOf<String>()

    init {
        loadNextClass()
    }

    /**
     * Called from the paging load, so values go out by postValue. The new-post check runs only
     * after a successful first page, counting from that page's newest post date.
     */
    private fun onFirstPage(total: Int, newest: String?, error: Throwable?) {
        if (error != null) {
            stateData.postValue(ApiResult.Failure(error.message, 0))
        } else {
            postCount.postValue(PostCountState(total))
            stateData.postValue(ApiResult.Success(total))
            loadNewPosts(newest)
        }
    }

    private fun loadNextClass() {
        // With no class selected the request is skipped, and nextClass keeps its last value.
        val classId = classesRepository.selectedClass.value?.id ?: return
        viewModelScope.launch {
            try {
                // A failed request publishes an empty NextClass instead.
                nextClassData.value = repository.nextClass(classId)
            } catch (e: Exception) {
                nextClassData.value = NextClass(null)
            }
        }
    }

    /** The posts that came after the newest one shown. */
    private fun loadNewPosts(newest: String?) {
        val classId = classesRepository.selectedClass.value?.id ?: return
        viewModelScope.launch {
            try {
                // The server's count replaces any count built up from notifications.
                newPostsData.value = repository.newPosts(classId, newest)
            } catch (e: Exception) {
                // The count stays as it was.
            }
        }
    }

    fun refresh() {
        postsSource.refresh()
        loadNextClass()
    }

    /** Reads the stream again from its newest post. */
    fun jumpToLatestPost() {
        // Zeroes the new-post count and moves the scroll position to the top before the reload
        // from page 1.
        newPostsData.value = PostCountState(0)
        scrollPosition.update(0)
        refresh()
    }

    fun isExpanded(post: StreamPost) = post.id in expanded

    fun toggleExpanded(post: StreamPost) {
        // remove returns false when the post was not expanded, so each call flips the state:
        // collapsed becomes expanded, and expanded becomes collapsed.
        if (!expanded.remove(post.id)) expanded.add(post.id)
    }

    /** An assignment post opens its submission. */
    fun openAssignment(post: StreamPost) {
        // Other post types do nothing; an assignment without an assignmentId falls back to the
        // post's own id.
        if (post.type == PostType.Assignment) dispatch(SubmitAssignmentAction(post.assignmentId ?: post.id))
    }

    companion object {
        const val PAGE_SIZE = 20
        const val SCROLL_THRESHOLD = 3
    }
}
