package app.status

/**
 * Whether the signed-in user only views (a teacher, or an assignment that is closed): screens then
 * offer "view" rather than "submit", and hide what only a student sends.
 */
data class ActiveStatus(
    val isActive: Boolean = false,
    /** A guardian looks at one of their students (the classes menu's student button). */
    @get:JvmName("hasStudent") val hasStudent: Boolean = false,
)
