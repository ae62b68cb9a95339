package calendar

/** A cell of a month: its day (yyyy-MM-dd, empty for the cells before the first day) and label. */
data class DayState(
    @JvmField val date: String = "",
    @JvmField val label: String = "",
)
