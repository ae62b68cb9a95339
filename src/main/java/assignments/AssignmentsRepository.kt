/*
 * Reads the student's assignments from the server and turns them into list items. The paged list
 * follows the selected class: every change of selection builds a new paged list. Its pages come
 * from AssignmentsPagingSource, which calls back into this repository's api and toItem. Single
 * assignments and submission histories are wrapped in ApiResult, and any exception becomes a
 * Failure carrying its message and code 0.
 */
package assignments

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiResult
import app.assignment.AssignmentMapper
import app.assignments.model.AssignmentAuthor
import app.assignments.model.AssignmentItem
import app.assignments.model.SubmissionStatus
import classes.ClassesRepository
import domain.AssignmentDto
import domain.AssignmentListDto
import domain.HistoryEntryDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import util.formatDateMicrosDefault
import util.formatDateShort
import javax.inject.Inject
import javax.inject.Singleton

/** The student's assignments, read from the school's server. */
@Singleton
class AssignmentsRepository @Inject constructor(
    retrofit: Retrofit,
    private val mapper: AssignmentMapper,
    private val classes: ClassesRepository,
) {
    /**
     * Created once from the injected Retrofit. It is public because the paging source calls the
     * server through it.
     */
    val api: AssignmentsApi = retrofit.create(AssignmentsApi::class.java)

    /** The selected class's assignments with [status], paged; [onTotal] hears how many there are in all. */
    fun assignments(status: String, onTotal: (Int) -> Unit): LiveData<PagedList<AssignmentItem>> = classes.selectedClass.asLiveData().switchMap { selected ->
        LivePagedListBuilder(
            { AssignmentsPagingSource(this, selected?.id, status, onTotal) },
            PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build()
        ).build()
    }

    /**
     * Cold flow: each collector runs its own request and receives Loading first, then exactly one
     * success or failure.
     */
    fun assignment(id: String): Flow<ApiResult<AssignmentDto>> = flow {
        emit(ApiResult.Loading(true))
        emit(
            try {
                ApiResult.SubmissionSuccess(api.assignment(id))
            } catch (e: Exception) {
                // Every exception, whether HTTP or network, becomes code 0, so callers cannot tell
                // the causes apart by code.
                ApiResult.Failure(e.message, 0)
            }
        )
    }

    /**
     * Unlike assignment, this is a single suspend call with no Loading step. Failures are mapped
     * the same way.
     */
    suspend fun history(submissionId: String): ApiResult<List<HistoryEntryDto>> = try {
        ApiResult.SubmissionSuccess(api.history(submissionId))
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }

    /**
     * Both dates are formatted for display. File attachments come first, followed by links. The
     * author name is trimmed, so a blank last name turns "Ann " into "Ann". Reviewed means a mark
     * is present, and pastDue means the server's status is "missing".
     */
    fun toItem(dto: AssignmentListDto) = AssignmentItem(
        id = dto.id,
        title = dto.title,
        description = dto.description,
        postedDate = formatDateMicrosDefault(dto.createdAt),
        dueDate = formatDateShort(dto.dueDate),
        attachments = mapper.mapAttachments(dto.attachments) + dto.links.map { mapper.linkMapper.toAttachment(it) },
        author = AssignmentAuthor("${dto.teacher.firstName} ${dto.teacher.lastName}".trim(), dto.teacher.avatarUrl),
        submission = SubmissionStatus(
            reviewed = dto.submission.mark.isNotEmpty(),
            pastDue = dto.status == STATUS_MISSING,
            submitted = dto.submission.turnedIn,
        ),
    )

    companion object {
        // Used both as the page size and as the initial load size, so every load asks for 20
        // items. The paging source's count of loaded items relies on that.
        const val PAGE_SIZE = 20
        // The server's status string that toItem turns into pastDue.
        const val STATUS_MISSING = "missing"
    }
}

/** Asks the server for one page of assignments at a time. */
class AssignmentsPagingSource(
    private val repository: AssignmentsRepository,
    private val classId: String?,
    private val status: String,
    private val onTotal: (Int) -> Unit,
) : PagingSource<Int, AssignmentItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AssignmentItem> {
        // Keys are page numbers counted from 0, not item offsets.
        val page = params.key ?: 0
        return try {
            val answer = repository.api.assignments(classId, status, page, params.loadSize)
            // The total is reported on every page load, not just the first.
            onTotal(answer.total)
            val items = answer.items.map { repository.toItem(it) }
            // Assumes every earlier page was full. For example, page 2 with 20 per page and 7
            // items gives 2×20+7=47. With a total of 47, nextKey becomes null and paging stops.
            val loaded = page * params.loadSize + items.size
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.isEmpty() || loaded >= answer.total) null else page + 1,
            )
        } catch (e: Exception) {
            // Any failure, including a network one, becomes an Error result instead of
            // propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh start again from page 0 instead of near the visible rows.
     */
    override fun getRefreshKey(state: PagingState<Int, AssignmentItem>): Int? = null
}
