package sections

/** The section of a class room that a screen shows, as the section tracker records it. */
typealias PostType = posts.PostType
