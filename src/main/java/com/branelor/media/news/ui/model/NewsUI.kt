/*
 * Carries one news article between screens as a Parcelable and acts as a feed entry keyed by its
 * id. writeToParcel and CREATOR must stay in step. Fields are written and read back in one fixed
 * order, so adding, removing or moving a field needs the same change on both sides.
 */
package com.branelor.media.news.ui.model

import android.os.Parcel
import android.os.Parcelable
import feed.FeedItem

/**
 * A news article as the screens show it: [content] is its HTML body, [cover_image] the picture
 * above it, [time_ago] the publication time as shown, [gallery_images] the pictures the gallery
 * pages through.
 */
data class NewsUI @JvmOverloads constructor(
    private val newsId: Long,
    val title: String?,
    val summary: String?,
    val content: String?,
    val cover_image: String?,
    val time_ago: String?,
    val url: String?,
    val author: String?,
    val category: String?,
    val gallery_images: List<String>,
    val author_avatar: String? = null,
) : FeedItem(newsId), Parcelable {

    /**
     * Exposes the private newsId, which is also the id passed to FeedItem.
     */
    fun getId(): Long = newsId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(newsId)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(content)
        parcel.writeString(cover_image)
        parcel.writeString(time_ago)
        parcel.writeString(url)
        parcel.writeString(author)
        parcel.writeString(category)
        parcel.writeStringList(gallery_images)
        // author_avatar is written last, matching its place as the final constructor argument when
        // read back.
        parcel.writeString(author_avatar)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsUI> {
            // A null list read from the parcel becomes an empty list, so gallery_images is never
            // null.
            override fun createFromParcel(parcel: Parcel) = NewsUI(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList() ?: emptyList(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<NewsUI?> = arrayOfNulls(size)
        }
    }
}
