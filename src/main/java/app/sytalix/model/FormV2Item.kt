package app.sytalix.model

/** One row of the forms list. */
data class FormV2Item(@JvmField val id: Long = 0, @JvmField val title: String? = null)
