/*
 * Gives picker entries one shared shape of id and name that can be serialized.
 */
package com.branelor.core_ui.models

import java.io.Serializable

/** Something a picker lists: its id (0 marks a header row) and the name shown. */
interface IdName : Serializable {
    val id: Long
    val name: String
}
