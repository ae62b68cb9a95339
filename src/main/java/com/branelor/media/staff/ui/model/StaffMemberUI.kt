/*
 * Holds one staff member's details, passed between screens as Serializable.
 */
package com.branelor.media.staff.ui.model

import java.io.Serializable

/** A member of the school's staff as the directory and its details sheet show it. */
data class StaffMemberUI(
    val id: Long = 0,
    val first: String? = null,
    val last: String? = null,
    val title: String? = null,
    val avatar: String? = null,
    val department: String? = null,
    val link: String? = null,
    val email: String? = null,
    val phoneNumber: String = "",
) : Serializable {
    /**
     * Skips missing parts: first "A" with last null gives "A", both set give "A B", and both null
     * give an empty string.
     */
    val fullName: String get() = listOfNotNull(first, last).joinToString(" ")
}
