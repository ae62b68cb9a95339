package app.athletics.scores

/**
 * One game or meet of a team as the score list shows it: its date and time, the team and the
 * opponent with their scores, and the lines of its result. [expanded] is the row's open state.
 */
data class AthleticScore(
    @JvmField val id: Long = 0,
    @JvmField val teamName: String? = null,
    @JvmField val opponentName: String? = null,
    @JvmField val teamScore: String? = null,
    @JvmField val opponentScore: String? = null,
    @JvmField val date: String? = null,
    @JvmField val time: String? = null,
    @JvmField val subtitle: String? = null,
    @JvmField val description: String? = null,
    @JvmField val details: String? = null,
    @JvmField val hasOpponent: Boolean = false,
    @JvmField val isUpcoming: Boolean = false,
    @JvmField val entries: List<AthleticScoreEntry> = emptyList(),
    @JvmField var expanded: Boolean = false,
)

/** One line of a score's result. */
data class AthleticScoreEntry(@JvmField val text: String? = null)
