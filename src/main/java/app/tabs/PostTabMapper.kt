/*
 * Turns a Post into a TabItem chosen by its type. Messages, assignments, streams and class info
 * each get their own title string and icon. Any other type gets 0 for both, and the position and
 * type are passed through unchanged.
 */
package app.tabs

import com.branelor.wolfpoint.R
import posts.Post
import posts.PostType

class PostTabMapper {

    /**
     * The position is copied as given and is not checked against anything.
     */
    fun toTabItem(post: Post, position: Int): TabItem =
        when (post.type) {
            PostType.MESSAGES -> TabItem(
                title = R.string.messages,
                drawableRes = R.drawable.ic_messages,
                position = position,
                postType = post.type
            )

            PostType.ASSIGNMENTS -> TabItem(
                title = R.string.assignments,
                drawableRes = R.drawable.ic_assignments,
                position = position,
                postType = post.type
            )

            PostType.STREAMS -> TabItem(
                title = R.string.streams,
                drawableRes = R.drawable.ic_streams,
                position = position,
                postType = post.type
            )

            // Types after this fall to the else branch, where 0, which is never a valid Android
            // resource id, leaves that tab with no title or icon resource.
            PostType.CLASS_INFO -> TabItem(
                title = R.string.class_info,
                drawableRes = R.drawable.ic_class_info,
                position = position,
                postType = post.type
            )

            else -> TabItem(
                title = 0,
                drawableRes = 0,
                position = position,
                postType = post.type
            )
        }
}
