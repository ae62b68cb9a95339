/*
 * Names the class room tabs, plus the login state that is handled alongside them.
 */
package posts

/** The kinds of a class room's posts, each with its own tab. */
enum class PostType {
    MESSAGES,
    ASSIGNMENTS,
    STREAMS,
    CLASS_INFO,

    /** Not a tab: the sign-in screen that the classes side opens before the class rooms. */
    LOGIN,
}
