package units

/** Screen units for callers that want them as statics. */
object DisplayUnits {
    /** This many dp in whole pixels of the device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = app.util.dpToPx(dp)
}
