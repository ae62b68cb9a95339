/*
 * Gathers top-level Android helpers that callers use independently, with no file-level state
 * shared between them. The date and time functions each build their own SimpleDateFormat and parse
 * an ISO-like timestamp into a Calendar. Some then move that Calendar from UTC into the device
 * zone. Each renders either a short month and day or a 12-hour clock, falling back to "Unknown" or
 * an empty string when parsing fails. Intent helpers start the document picker, the share chooser
 * and the Maps app, which shows a toast when Maps is absent. View helpers resolve theme colours,
 * hide or probe the keyboard and build status banners and confirm dialogs, while the
 * plain-function overloads at the end turn their loosely typed arguments into the forms those
 * helpers take.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.util.PatternsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.branelor.wolfpoint.R
import app.dialog.MaterialAlertDialogBuilder
import notificationbar.NotificationSnackbar
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun startAnimatedImage(
    imageView: ImageView,
    animatedVectorDrawableId: Int,
) {
    val animatable = AnimatedVectorDrawableCompat.create(
        imageView.context,
        animatedVectorDrawableId,
    )
    // When create returns null, for a missing resource or one that is not an animated vector, no
    // loop callback is registered. The view's image is then cleared and nothing is started.
    animatable?.let { drawable ->
        drawable.registerAnimationCallback(
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(endedDrawable: Drawable?) {
                    // Restart once finished so the animation loops
                    imageView.post { drawable.start() }
                }
            },
        )
    }

    // Starting goes through the view's current drawable with a nullable cast, so a null drawable
    // skips the start call instead of throwing.
    imageView.setImageDrawable(animatable)
    (imageView.drawable as Animatable?)?.start()
}

/**
 * Opens the system create-document picker with the title as the suggested file name. The chosen
 * Uri, or null on cancel, arrives in the callback the launcher was registered with, and no launch
 * options are passed.
 */
fun ActivityResultLauncher<Intent>.launchCreateDocument(title: String, mimeType: String) =
    launch(
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(Intent.EXTRA_TITLE, title)
        },
        null,
    )

fun Context.shareText(text: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    // Wrapping in a chooser makes the system list every app that accepts plain text each time,
    // with the share_intent_text string as its title.
    val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_intent_text))
    startActivity(shareIntent)
}

/**
 * Uses the system display density rather than a context's and truncates toward zero. With density
 * 2.75, 10 dp gives 27.5, which becomes 27 px.
 */
val Int.dpInt
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so this may only
 * be called while it is attached.
 */
fun Fragment.getPicturesPath() =
    "${
        requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }"

/**
 * The pattern's Z reads a numeric offset such as +0000 or -0500, so the instant comes from the
 * string itself and not from the UTC zone set below.
 */
fun String.formatDateShort(includeYear: Boolean = false): String {
    var cal: Calendar? = null

    if (isNotEmptyString()) {
        try {
            val simpleDateFormat =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.getDefault(),
                )
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date: Date? = simpleDateFormat.parse(this)

            cal = Calendar.getInstance()
            if (date != null) {
                cal.time = date
            }
            // Switching the zone after setting the time makes month and day read in device time.
            // An instant at 23:30 with offset +0000 shows the next day on a device at UTC+2.
            cal!!.timeZone = TimeZone.getDefault()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    // cal stays null only when the guard at the top fails or parse throws. Both cases give
    // "Unknown".
    return if (cal == null) {
        "Unknown"
    } else if (includeYear) {
        // MONTH is zero-based and indexes the default locale's short month names directly. MONTH 2
        // picks the third entry, "Mar" in English.
        String.format(
            "%s %s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.YEAR),
        )
    } else {
        String.format(
            "%s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }
}

/**
 * Returns an empty string when the guard fails or parse throws, because nothing is ever appended
 * to the builder.
 */
fun String.formatTimeUtc(): String {
    val form = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        Locale.getDefault(),
    )
    form.timeZone = TimeZone.getTimeZone("UTC")

    val stringBuilder = StringBuilder()
    if (isNotEmptyString()) {
        try {
            val cal = Calendar.getInstance()
            // The zone is set before the time, so the hour and minute read below are in device
            // time while the parse itself honours the offset in the string.
            cal.timeZone = TimeZone.getDefault()
            val date: Date? = form.parse(this)
            if (date != null) {
                cal.time = date

                // HOUR runs 0 to 11, so 0 (midnight or noon) prints as 12. A local time of 13:05
                // gives HOUR 1, MINUTE 5 and AM_PM 1, hence "1:05 PM", and 00:07 gives "12:07 AM".
                stringBuilder.append(
                    if (cal.get(Calendar.HOUR) == 0) {
                        "12"
                    } else {
                        cal.get(Calendar.HOUR).toString()
                    },
                )
                stringBuilder
                    .append(':')
                    .append(String.format("%02d", cal.get(Calendar.MINUTE)))
                    .append(' ')
                    .append(if (cal.get(Calendar.AM_PM) == 1) "PM" else "AM")
            }
        } catch (e: ParseException) {
            // Do nothing
        }
    }

    return String.format(stringBuilder.toString())
}

/**
 * Each call creates its own formatter, since a SimpleDateFormat instance must not be shared across
 * threads.
 */
fun Date.toIsoString(): String {
    val tz = TimeZone.getTimeZone("UTC")
    // SSS prints milliseconds padded to three digits, so 5 ms gives ".005" and 123 ms gives ".123".
    // The offset is always the literal Z because the zone is UTC.
    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.getDefault(),
    )
    dateFormat.timeZone = tz
    return dateFormat.format(this)
}

/**
 * No zone is set, so the text is taken as device-local wall time and is not converted. There is no
 * empty check, and an empty or malformed string makes parse throw and return "Unknown".
 */
fun String.formatDateLocal(includeYear: Boolean = false): String {
    var cal: Calendar
    try {
        val simpleDateFormat =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault(),
            )
        // parse(String) reads only the prefix that fits the pattern, so any fraction or offset
        // after the seconds is ignored.
        val date = simpleDateFormat.parse(this)
        cal = Calendar.getInstance()
        if (date != null) {
            cal.time = date
        }
    } catch (e: ParseException) {
        e.printStackTrace()
        return "Unknown"
    }

    return if (includeYear) {
        String.format(
            "%s %s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.YEAR),
        )
    } else {
        String.format(
            "%s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }
}

/**
 *     Formats a UTC timestamp with microseconds as a short month and day, optionally followed by the year.
 */
fun String.formatDateMicros(includeYear: Boolean = false): String {
    var cal: Calendar? = null

    if (isNotEmptyString()) {
        try {
            // Parsing stops after the seconds; the trailing fraction and Z are ignored.
            val simpleDateFormat =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault(),
                )
            // The wall time in the text is taken as UTC, then converted to the device zone below.
            // "22:30:00" shows on a device at UTC-5 as 17:30 on the same day.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date: Date? = simpleDateFormat.parse(this)
            cal = Calendar.getInstance()
            if (date != null) {
                cal.time = date
            }
            cal!!.timeZone = TimeZone.getDefault()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    return if (cal == null) {
        "Unknown"
    } else if (includeYear) {
        String.format(
            "%s %s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.YEAR),
        )
    } else {
        String.format(
            "%s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }
}

/**
 * Reads the text as device-local time without conversion and yields the same 12-hour form as
 * formatTimeUtc. Failure leaves the builder empty and gives "".
 */
fun String.formatTimeLocal(): String {
    val sdf =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault(),
        )
    val formattedTime = StringBuilder()
    try {
        val cal = Calendar.getInstance()
        val date = sdf.parse(this)
        if (date != null) {
            cal.time = date
            formattedTime.append(
                if (cal.get(Calendar.HOUR) == 0) {
                    "12"
                } else {
                    cal.get(Calendar.HOUR).toString()
                },
            )
            formattedTime.append(':').append(String.format("%02d", cal.get(Calendar.MINUTE)))
            formattedTime.append(' ')
            formattedTime.append(if (cal.get(Calendar.AM_PM) == 1) "PM" else "AM")
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return String.format(formattedTime.toString())
}

fun String.formatTimeMicros(): String {
    // Parsing stops after the seconds; the trailing fraction and Z are ignored.
    val form = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault(),
    )
    // The wall time is read as UTC while the Calendar below is in the device zone, so the printed
    // hour is shifted by the device's offset. With the text at 15:00 and the device at UTC+1, this
    // gives "4:00 PM".
    form.timeZone = TimeZone.getTimeZone("UTC")

    val stringBuilder = StringBuilder()
    try {
        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getDefault()
        val date: Date? = form.parse(this)
        if (date != null) {
            cal.time = date

            stringBuilder.append(
                if (cal.get(Calendar.HOUR) == 0) {
                    "12"
                } else {
                    cal.get(Calendar.HOUR).toString()
                },
            )
            stringBuilder
                .append(':')
                .append(String.format("%02d", cal.get(Calendar.MINUTE)))
                .append(' ')
                .append(if (cal.get(Calendar.AM_PM) == 1) "PM" else "AM")
        }
    } catch (e: ParseException) {
        // Do nothing
    }

    return String.format(stringBuilder.toString())
}

fun String?.getLastMatch(): String {
    // A null receiver is matched as "". Each find overwrites matchedUrl, so only the final match
    // survives the loop, and with no match it stays empty.
    val matcher = PatternsCompat.WEB_URL.matcher(this.orEmpty())
    var matchedUrl = ""
    while (matcher.find()) {
        matchedUrl = matcher.group()
    }

    // Only return the last match if it is a complete URL on its own
    return matchedUrl.takeIf {
        it.isNotEmpty() && PatternsCompat.WEB_URL.matcher(it).matches()
    } ?: ""
}

fun Context.getThemeColor(@AttrRes colorAttrInt: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to the final value, so data holds the resolved
    // colour and not a reference id.
    theme.resolveAttribute(colorAttrInt, typedValue, true)
    return typedValue.data
}

/**
 * The keyboard is hidden for this view's window token, so the receiver must be attached.
 * focusedView only has its focus cleared and can be any view.
 */
fun View.hideKeyboard(focusedView: View? = null) {
    focusedView?.clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * getRootWindowInsets gives null for a detached view, and that null then passes to orFalse.
 */
inline val View.isKeyboardVisible: Boolean
    get() = ViewCompat
        .getRootWindowInsets(this)
        ?.isVisible(WindowInsetsCompat.Type.ime())
        .orFalse

/**
 * The lambdas are noinline because they are stored inside button listeners and run later, which
 * inlining cannot do. The title is resolved to a String, while the message is passed as its
 * resource id.
 */
inline fun showConfirmDialog(
    context: Context,
    @StringRes dialogTitle: Int = R.string.title,
    @StringRes dialogMessage: Int = R.string.message,
    noinline onAccept: () -> Unit = {},
    noinline declineAction: () -> Unit = {},
    @StringRes acceptText: Int = R.string.accept_dialog,
    @StringRes declineText: Int = R.string.decline_dialog,
) {
    MaterialAlertDialogBuilder(context).apply {
        setTitle(context.resources.getString(dialogTitle))
        setMessage(dialogMessage)
        setNegativeButton(
            context.resources.getString(declineText),
        ) { _, _ -> declineAction() }
        setPositiveButton(
            context.resources.getString(acceptText),
        ) { _, _ -> onAccept() }
    }.show()
}

/**
 * The coordinates are inserted as given, without encoding. setPackage limits the intent to the
 * Maps app, so a device without it throws ActivityNotFoundException and gets the install toast.
 */
fun openMapsNavigation(context: Context, latitude: String, longitude: String) {
    try {
        val gmmIntentUri = Uri.parse("google.navigation:q=%s,%s".format(latitude, longitude))
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        context.startActivity(mapIntent)
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(R.string.install_maps), Toast.LENGTH_LONG).show()
    }
}

fun Drawable?.tint(context: Context, colorRes: Int) {
    if (this != null) {
        // colorRes is resolved as a theme attribute through getThemeColor, so it must be an attr
        // id and not a colour resource id. A null receiver does nothing.
        val color = context.getThemeColor(colorRes)

        setTint(color)
    }
}

fun View.showStatusSnackbar(
    @StringRes message: Int,
    isError: Boolean = false,
    showActionButton: Boolean = false,
    buttonCallback: () -> Unit = {},
) {
    // The action listener exists only when showActionButton is true. Otherwise buttonCallback is
    // dropped and make receives null.
    val actionCallback = if (showActionButton) buttonCallback else null
    val clickListener = actionCallback?.let { callback -> View.OnClickListener { callback() } }
    // isError picks the icon and the background and text colour attributes together, so error and
    // success banners differ in all three.
    val icon = if (isError) R.drawable.ic_error else R.drawable.ic_success
    val bgColor = context.getThemeColor(if (isError) R.attr.colorError else R.attr.colorSuccess)
    val textColor =
        context.getThemeColor(if (isError) R.attr.colorOnError else R.attr.colorOnSuccess)

    // make may return null, in which case nothing is shown and no error is raised.
    NotificationSnackbar.make(
        anchorView = this,
        message = resources.getString(message),
        actionClickListener = clickListener,
        drawable = icon,
        backgroundColor = bgColor,
        textColor = textColor,
    )?.show()
}

fun View.showStatusSnackbarText(
    text: String,
    isError: Boolean = false,
    showActionButton: Boolean = false,
    buttonCallback: () -> Unit = {},
) {
    // Same rules as showStatusSnackbar, with the message text passed through instead of read from
    // resources.
    val actionCallback = if (showActionButton) buttonCallback else null
    val clickListener = actionCallback?.let { callback -> View.OnClickListener { callback() } }
    val icon = if (isError) R.drawable.ic_error else R.drawable.ic_success
    val bgColor = context.getThemeColor(if (isError) R.attr.colorError else R.attr.colorSuccess)
    val textColor =
        context.getThemeColor(if (isError) R.attr.colorOnError else R.attr.colorOnSuccess)

    NotificationSnackbar.make(
        anchorView = this,
        message = text,
        actionClickListener = clickListener,
        drawable = icon,
        backgroundColor = bgColor,
        textColor = textColor,
    )?.show()
}

/** This many dp in whole pixels of the device's screen; as `AppUtilsKt.dpToPx(int)` for Java. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The colour that the theme attribute [colorAttr] resolves to; the same as [getThemeColor]. */
fun getColorFromAttr(context: Context, @AttrRes colorAttr: Int): Int = context.getThemeColor(colorAttr)

/**
 * Shows a place in Google Maps, searched by [query] (an address or "lat,lng"), with [label] as the
 * pin's name; without Maps the install message is shown.
 */
fun openMaps(context: Context, query: String?, label: String?) {
    // A non-blank label is appended in parentheses after the query before encoding, so query "Q"
    // with label "L" becomes "Q(L)". A null query counts as empty.
    val text = if (label.isNullOrBlank()) query.orEmpty() else "${query.orEmpty()}(${label})"
    try {
        // The text is encoded as one query value, so commas, spaces and other reserved characters
        // in an address survive inside the geo Uri.
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(text)))
        mapIntent.setPackage("com.google.android.apps.maps")
        context.startActivity(mapIntent)
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(R.string.install_maps), Toast.LENGTH_LONG).show()
    }
}

/** The last web address in [text] when it is a whole address, else "" (see [getLastMatch]). */
fun extractLastMatch(text: String?): String = text.getLastMatch()

/** A click action given as a Kotlin function or a view listener; anything else gives none. */
private fun Any?.toClickListener(): View.OnClickListener? = when (this) {
    is View.OnClickListener -> this
    is Function0<*> -> View.OnClickListener { this() }
    else -> null
}

/**
 * [View.showStatusSnackbar] called as a plain function (Java and Kotlin callers). [buttonCallback]
 * may be a `() -> Unit` or a [View.OnClickListener]; [defaultsMask] is the default-argument mask
 * that decompiled callers pass along, and is not read.
 */
fun showStatusSnackbar(
    view: View,
    @StringRes message: Int,
    isError: Boolean = false,
    showActionButton: Boolean = false,
    buttonCallback: Any? = null,
    defaultsMask: Int = 0,
) {
    // Resolves the string resource here and forwards every other argument unchanged, so both entry
    // points share one implementation.
    showStatusSnackbarText(view, view.resources.getString(message), isError, showActionButton, buttonCallback, defaultsMask)
}

/** [View.showStatusSnackbarText] called as a plain function; arguments as in [showStatusSnackbar]. */
fun showStatusSnackbarText(
    view: View,
    text: String,
    isError: Boolean = false,
    showActionButton: Boolean = false,
    buttonCallback: Any? = null,
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0,
) {
    // A button appears only when showActionButton is true and buttonCallback is a Function0 or a
    // View.OnClickListener. Any other value, null included, gives a banner without an action.
    val clickListener = if (showActionButton) buttonCallback.toClickListener() else null
    val context = view.context
    // Uses the same icon and colour choice as the extension versions. A null result from make
    // shows nothing.
    NotificationSnackbar.make(
        anchorView = view,
        message = text,
        actionClickListener = clickListener,
        drawable = if (isError) R.drawable.ic_error else R.drawable.ic_success,
        backgroundColor = context.getThemeColor(if (isError) R.attr.colorError else R.attr.colorSuccess),
        textColor = context.getThemeColor(if (isError) R.attr.colorOnError else R.attr.colorOnSuccess),
    )?.show()
}

/** The status banner with a text (MainActivityObserver); the same as [showStatusSnackbarText]. */
fun showSnackbar(
    view: View,
    text: String,
    isError: Boolean = false,
    showActionButton: Boolean = false,
    buttonCallback: Any? = null,
    defaultsMask: Int = 0,
) = showStatusSnackbarText(view, text, isError, showActionButton, buttonCallback, defaultsMask)

/**
 * [showConfirmDialog] for Java callers, which pass every argument: a null [declineAction] does
 * nothing, a 0 text is the default one; [defaultsMask] is the decompiled default-argument mask and
 * is not read.
 */
fun showConfirmDialog(
    context: Context,
    @StringRes dialogTitle: Int,
    @StringRes dialogMessage: Int,
    onAccept: () -> Unit,
    declineAction: (() -> Unit)?,
    @StringRes acceptText: Int,
    @StringRes declineText: Int,
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
) = showConfirmDialog(
    context,
    if (dialogTitle != 0) dialogTitle else R.string.title,
    if (dialogMessage != 0) dialogMessage else R.string.message,
    onAccept,
    declineAction ?: {},
    if (acceptText != 0) acceptText else R.string.accept_dialog,
    if (declineText != 0) declineText else R.string.decline_dialog,
)
