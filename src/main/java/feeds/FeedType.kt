/*
 * Lists the feed kinds, each with the drawable shown for it and the text ids that select it. Each
 * constant passes one or more alias strings, which are kept in their given order in aliases.
 * Several kinds share an icon, such as NEWS and COMBINED_FEED.
 */
package feeds

import androidx.annotation.DrawableRes
import com.branelor.wolfpoint.R

enum class FeedType(
    @DrawableRes val iconRes: Int,
    vararg aliasIds: String
) {
    HOME(R.drawable.ic_home, "home"),
    LIVE_FEED(
        R.drawable.ic_live_feed,
        "live_feed", "live_feeds"
    ),
    NEWS(R.drawable.ic_news, "articles", "news", "news_feed"),
    COMBINED_FEED(R.drawable.ic_news, "feed", "combined_feed"),
    EVENTS(R.drawable.ic_events, "events", "events2"),
    ATHLETICS(
        R.drawable.ic_athletics,
        "scores_schedules",
        "athletics",
        "sports",
        "athletics2"
    ),
    STAFF(R.drawable.ic_staff, "directories", "staff", "directory", "faculty"),
    DINING(R.drawable.ic_dining, "menus", "dining", "dining2"),
    NOTIFICATIONS(R.drawable.ic_notifications, "notifications"),
    DOCUMENTS(R.drawable.ic_documents, "documents"),
    SETTINGS(R.drawable.ic_settings, "settings", ""),
    ABOUT_US(
        R.drawable.ic_about_us,
        "about_us",
        "handbook",
        "district_policies",
        "skyward"
    ),
    ADMIN_QUESTIONS(
        R.drawable.ic_form_admin_questions,
        "admin_questions"
    ),
    ASK_A_TEACHER(R.drawable.ic_form_ask_a_teacher, "ask_a_teacher"),
    BUS_INFORMATION(
        R.drawable.ic_form_bus_information,
        "bus_information"
    ),
    LUNCH_INFORMATION(
        R.drawable.ic_form_lunch_information,
        "lunch_information"
    ),
    REGISTRATION_FORM(
        R.drawable.ic_form_generic,
        "registration_form",
        "forms_v2"
    ),
    STUDENT_ORGANIZATION(
        R.drawable.ic_form_student_information,
        "student_organization_form"
    ),
    TECH_SUPPORT(R.drawable.ic_form_tech_support, "tech_support"),
    WEATHER_FORM(R.drawable.ic_form_weather, "weather_form"),
    SOCIAL_MEDIA(R.drawable.ic_social_media, "social_media"),
    /**
     * 0 is not a valid resource id, so DEFAULT carries no icon.
     */
    DEFAULT(0, "");

    /**
     * The vararg is only a constructor parameter, so it is copied here into a list that outlives
     * construction.
     */
    val aliases = aliasIds.toList()

    /**
     * Left empty here, it gives extension functions a FeedType.Companion receiver.
     */
    companion object
}
