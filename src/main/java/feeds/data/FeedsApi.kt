/*
 * Retrofit call declarations for the home screen, the feeds, news and events, with paths relative
 * to the base URL set in NetworkModule. Every call is scoped by organization_id, and each suspend
 * call returns the parsed body or throws on a failed response.
 */
package feeds.data

import athletics.AthleticsDetails
import athletics.AthleticsHeader
import events.Event
import feed.HomeFeedResult
import posts.Post
import retrofit2.http.GET
import retrofit2.http.Query

/** The school server's calls for the home screen, the feeds, the news and the events. */
interface FeedsApi {
    @GET("school")
    suspend fun school(@Query("organization_id") organizationId: Long): AthleticsHeader

    /** The first section of a kind ("NEWS", "EVENTS", "LIVE", "COMBINED_FEED"). */
    @GET("sections/first")
    suspend fun section(@Query("organization_id") organizationId: Long, @Query("type") type: String): AthleticsDetails

    /**
     * One request returns every part of the home screen.
     */
    @GET("home")
    suspend fun home(@Query("organization_id") organizationId: Long): HomeFeedResult

    /**
     * Returns FeedEntry wrappers; kind tells whether post or article holds the row.
     */
    @GET("combined-feed")
    suspend fun combinedFeed(
        @Query("organization_id") organizationId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): List<FeedEntry>

    /**
     * Retrofit leaves a null query parameter out of the URL, so a null section or filterId is
     * simply not sent.
     */
    @GET("live-feed")
    suspend fun liveFeed(
        @Query("organization_id") organizationId: Long,
        @Query("section") section: Long?,
        @Query("filterId") filterId: Long?,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): List<Post>

    /**
     * A null categoryId is omitted, as with the other optional filters.
     */
    @GET("news")
    suspend fun news(
        @Query("organization_id") organizationId: Long,
        @Query("section") section: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): List<NewsEntry>

    /**
     * date is dropped when null in the same way; page and size step through the results.
     */
    @GET("events")
    suspend fun events(
        @Query("organization_id") organizationId: Long,
        @Query("section") section: Long?,
        @Query("filterId") filterId: Long?,
        @Query("date") date: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): List<Event>

    /** The days (yyyy-MM-dd) of a month (yyyy-MM) that have events. */
    @GET("events/dates")
    suspend fun eventDates(
        @Query("organization_id") organizationId: Long,
        @Query("section") section: Long?,
        @Query("month") month: String,
    ): List<String>
}

/** A news article as the server sends it. */
data class NewsEntry(
    val id: Long = 0,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val coverImage: String? = null,
    val timeAgo: String? = null,
    val url: String? = null,
    val author: String? = null,
    val authorAvatar: String? = null,
    val category: String? = null,
    val galleryImages: List<String>? = null,
)

/** A row of the combined feed: a live post (kind "post") or a news article (kind "article"). */
data class FeedEntry(
    val kind: String = "",
    val post: Post? = null,
    val article: NewsEntry? = null,
)
