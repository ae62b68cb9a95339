/*
 * Notification payload types: which student and which class-room section has something new. Both
 * fields may be null, and @JvmField exposes them to Java as plain fields.
 */
package sections

/** The parts of a student's class room that a notification can be about. */
enum class SectionType {
    STREAM,
    CLASSWORK,
    MESSAGES,
}

/** A notification about something new in one section of a student's class room. */
data class SectionEvent(
    @JvmField val studentId: Long? = null,
    @JvmField val section: SectionType? = null,
)
