package details

import section.DiningMode

/** The open section as the forms screen shows it: its kind, its title and its form's address. */
data class AthleticsDetails(
    @JvmField val mode: DiningMode? = null,
    @JvmField val title: String? = null,
    @JvmField val url: String? = null,
)
