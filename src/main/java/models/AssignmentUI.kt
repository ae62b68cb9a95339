package models

import java.io.Serializable

/** The assignment a message links to; a tap on the link opens it by [id]. */
data class AssignmentUI(@JvmField val id: String = "") : Serializable
