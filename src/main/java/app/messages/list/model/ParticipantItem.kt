package app.messages.list.model

import androidx.annotation.StringRes

/** A person of the school's participants list, with the label of their type (staff, student or guardian). */
data class ParticipantItem(
    @JvmField val id: String,
    @JvmField val displayName: String,
    @JvmField val userId: String,
    @JvmField val title: String,
    @JvmField val isActive: Boolean,
    @JvmField val messageCount: Int,
    @JvmField val classNames: List<String>,
    @JvmField val studentNames: List<String>,
    @JvmField val guardianNames: List<String>,
    @JvmField @StringRes val typeRes: Int,
    @JvmField val avatarUrl: String,
    @JvmField val sortOrder: Int,
)
