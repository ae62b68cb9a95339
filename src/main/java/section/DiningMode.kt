/*
 * The section kinds. The repository matches server type text to these names ignoring case, so
 * renaming a constant breaks that match.
 */
package section

/** The kind of a school's section; it picks the screen that shows the section. */
enum class DiningMode {
    HOME,
    DISTRICT,
    COMBINED_FEED,
    LIVE,
    NEWS,
    EVENTS,
    ATHLETICS,
    STAFF,
    DINING,
    NOTIFICATIONS,
    DOCUMENTS,
    NON_DSD,
    FORMS,
    FORMS_V2,
}
