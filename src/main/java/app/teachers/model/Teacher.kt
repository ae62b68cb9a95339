/*
 * Holds one teacher of a class and derives a display name from the name parts.
 */
package app.teachers.model

/** A teacher of a class: name, e-mail and picture. */
data class Teacher(
    @JvmField val id: String = "",
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
    @JvmField val email: String? = null,
    @JvmField val avatarUrl: String? = null,
) {
    /**
     * Null and blank parts are dropped before joining: first "Ana" and last " " gives "Ana", and
     * both missing gives an empty string.
     */
    val fullName: String get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
