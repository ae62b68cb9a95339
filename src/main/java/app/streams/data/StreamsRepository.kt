/*
 * Declares the class stream endpoints for Retrofit, a singleton repository that forwards to them,
 * and a paging source that walks the posts endpoint page by page. Keys are page numbers, and the
 * server's next field becomes the following key. Only the first page reports to onLoaded, giving
 * its total and newest date or its error.
 */
package app.streams.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import counts.PostCountState
import post.StreamPost
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Inject
import javax.inject.Singleton

/** One page of a class stream: its posts, how many the stream holds, and the next page (null at the end). */
data class StreamsPage(
    val items: List<StreamPost>? = null,
    val total: Int = 0,
    val next: Int? = null,
)

/** The class that meets next. */
data class NextClass(val name: String? = null)

interface StreamsApi {
    /** [type] is all, announcements or assignments. */
    @GET("rooms/classes/{classId}/posts")
    suspend fun posts(
        @Path("classId") classId: String,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): StreamsPage

    @GET("rooms/classes/{classId}/next-class")
    suspend fun nextClass(@Path("classId") classId: String): NextClass

    /** How many posts came after [after] (a post's date). */
    @GET("rooms/classes/{classId}/posts/new")
    suspend fun newPosts(@Path("classId") classId: String, @Query("after") after: String?): PostCountState
}

/** Reads the class streams from the school's server. */
@Singleton
class StreamsRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(StreamsApi::class.java)

    suspend fun posts(classId: String, type: String, page: Int, size: Int) = api.posts(classId, type, page, size)

    suspend fun nextClass(classId: String) = api.nextClass(classId)

    suspend fun newPosts(classId: String, after: String?) = api.newPosts(classId, after)
}

/**
 * Asks the server for one page of a class stream after the other (pages from 1), and tells
 * [onLoaded] what the first page brought: the stream's size and newest post's date, or the error.
 */
class StreamsPagingSource(
    private val repository: StreamsRepository,
    private val classId: String?,
    private val type: String,
    private val onLoaded: (total: Int, newest: String?, error: Throwable?) -> Unit,
) : PagingSource<Int, StreamPost>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StreamPost> {
        // A load without a key starts at page 1.
        val page = params.key ?: 1
        // Without a class, one empty page ends the list in both directions, and the first load
        // still reports zero posts with no error.
        if (classId == null) {
            if (page == 1) onLoaded(0, null, null)
            return LoadResult.Page(emptyList(), null, null)
        }
        return try {
            val answer = repository.posts(classId, type, page, params.loadSize)
            if (page == 1) onLoaded(answer.total, answer.items?.firstOrNull()?.date, null)
            // The previous key is the page before, or null on page 1. For example, page 3 with
            // next 4 gives keys 2 and 4, and a null next ends the list.
            LoadResult.Page(answer.items.orEmpty(), if (page > 1) page - 1 else null, answer.next)
        } catch (e: Exception) {
            // A failed later page is seen only as the Error result; onLoaded hears nothing of it.
            if (page == 1) onLoaded(0, null, e)
            LoadResult.Error(e)
        }
    }

    /**
     * Null makes a refresh start over from page 1 rather than near the scrolled position.
     */
    override fun getRefreshKey(state: PagingState<Int, StreamPost>): Int? = null
}
