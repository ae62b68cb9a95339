package events

/**
 * An event of a school's calendar. Dates are `yyyy-MM-dd HH:mm:ss` in local time; the labels are
 * the texts the rows show.
 */
data class Event(
    @JvmField val id: Long = 0,
    @JvmField val sectionId: Long = 0,
    @JvmField val title: String = "",
    @JvmField val description: String = "",
    @JvmField val location: String = "",
    @JvmField val startDate: String = "",
    @JvmField val endDate: String = "",
    @JvmField val dateLabel: String? = null,
    @JvmField val startLabel: String = "",
    @JvmField val endLabel: String = "",
    @JvmField val timeLabel: String = "",
    @JvmField val allDay: Boolean = false,
    @JvmField val mapsQuery: String = "",
    @JvmField val mapsLabel: String = "",
)
