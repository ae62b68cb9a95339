/*
 * Plain data holders for a message's file and for a thread participant's role.
 */
package com.branelor.rooms.message_thread.provider.domain.models

/** A file of a message, with how far its download got. */
data class MessageAttachment(
    val id: String = "",
    val fileName: String = "",
    val downloadStatus: String = "",
    val mimeType: String = "",
    val url: String = "",
)

enum class ParticipantRole { STAFF, GUARDIAN, STUDENT }
