/*
 * Launches the main activity under Robolectric and waits until both the main looper and the
 * SchoolServer are quiet. It then prints the visible view tree and renders the window to a PNG.
 * Other test classes reuse the companion: settle() after each action that starts work, server() or
 * StandIn to point the app at a server, workManager() once per test, and describe() to read texts
 * back out of views.
 */
package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.branelor.app.main.activity.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.SchoolServer
import java.io.File

/**
 * The start: Robolectric plays the Android host. It builds the app, launches MainActivity, lets
 * the main looper run, prints the visible screen (view tree with ids and texts) and saves a
 * picture of the window as target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val root = activity.window.decorView
        println(describe(root))
        // The decor view must be laid out by now, because createBitmap throws on a width or height
        // of zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved as target/start.png")
    }

    companion object {
        /**
         * Lets the main looper run until the app is quiet: for a whole second, no task came for the
         * main looper and no call went to the stand-in server (at most 20 s).
         */
        fun settle() {
            val looper = shadowOf(Looper.getMainLooper())
            var quiet = 0
            var rounds = 0
            // Each round sleeps 100 ms, so 10 quiet rounds in a row take about a second and 200
            // rounds about 20 s. At the limit the loop simply ends and the caller goes on to its
            // assertions.
            while (quiet < 10 && rounds++ < 200) {
                // This is read before idle() runs, so a round that still found tasks waiting never
                // counts as quiet.
                val idle = looper.isIdle
                looper.idle()
                Thread.sleep(100)
                // A request at time t lets the loop end near t + 2 s at the earliest: one second
                // to pass this check, then ten quiet rounds in a row.
                val serverQuiet = SchoolServer.BUSY.get() == 0 && System.nanoTime() - SchoolServer.lastCall > 1_000_000_000L
                quiet = if (idle && serverQuiet) quiet + 1 else 0
            }
        }

        @BeforeClass
        @JvmStatic
        fun server() = StandIn.ensureRunning()

        /** WorkManager's instance is static: each test's app gets its own (as in MessagesTest). */
        fun workManager() {
            // Robolectric makes a new Application for every test, so the process-wide instance is
            // replaced with one bound to the current Application.
            val configuration = Configuration.Builder().build()
            WorkManagerImpl.setDelegate(
                WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
            )
        }

        /** The visible views, one a line, indented by depth: class, id and text. */
        fun describe(view: View, depth: Int = 0): String {
            if (view.visibility != View.VISIBLE) return ""
            // Ids with no entry name in the resources make the lookup throw, and runCatching turns
            // that into no id.
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
            // At depth 2, a TextView with id txt_menu gives four spaces followed by TextView
            // #txt_menu "Menu". Tests pull the quoted part back out with a regex.
            val line = "  ".repeat(depth) + view.javaClass.simpleName +
                (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + "\n"
            val children = (view as? ViewGroup)?.let { group ->
                (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), depth + 1) }
            } ?: ""
            return line + children
        }
    }
}
