package calendar

/** A month of the calendar (yyyy-MM) with its cells, Monday first. */
data class MonthState(
    @JvmField val month: String = "",
    @JvmField val days: List<DayState> = emptyList(),
)
