/*
 * Walks a picture from an assignment's attach sheet through ImageEditorActivity and back to the
 * assignment as an uploaded attachment. First the editor is built from the intent the sheet
 * started for a result. Then the editor's own gallery request is answered with a PNG file. Finally
 * the editor's result is fed back to the main activity under the original request intent. Native
 * graphics mode makes the crop and the saved bitmap real pixels whose size can be measured. The
 * server, sign-in and file helpers come from AssignmentsTest.
 */
package com.branelor.image_editor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import app.images.ImageItem
import app.start.AppStart
import com.branelor.assignments_list.ui.AssignmentsTest
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorTest {

    @Test
    fun aPickedPhotoIsCroppedSavedAndThenAttached() {
        val activity = AssignmentsTest.signedInOnAssignments()
        val screen = AssignmentsTest.openAssignment(activity, 0)
        // Storage write permission is granted before the sheet's gallery button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.binding.attachButton.performClick()
        AppStart.settle()
        AssignmentsTest.sheet(screen).binding.galleryButton.performClick()
        val editorIntent = shadowOf(activity).nextStartedActivityForResult.intent

        // The editor asks the gallery for a picture at once.
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, editorIntent).setup().get()
        val gallery = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.action)
        val picture = AssignmentsTest.png("drawing.png", 200, 100)
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppStart.settle()
        // The selected image is kept here because its localUri is both where the cropped bitmap is
        // read back from and what the editor's result must carry.
        val item = editor.viewModel.selectedImage.value!!

        // Crop: the window's lower right corner is dragged to the middle, and the crop is saved.
        editor.binding.toolbar.menu.performIdentifierAction(R.id.crop_menu, 0)
        val crop = editor.binding.cropImageView
        crop.layout(0, 0, 400, 400) // the 200x100 picture shows at twice its size, from y 100 to 300
        val time = SystemClock.uptimeMillis()
        // The picture is drawn at twice its size from y 100, so the drag from view (400, 300) to
        // (200, 200) moves the crop corner from picture (200, 100) to (100, 50). The saved crop is
        // therefore 100 by 50. All three events share one timestamp.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 400f, 300f), Triple(MotionEvent.ACTION_MOVE, 200f, 200f), Triple(MotionEvent.ACTION_UP, 200f, 200f))) {
            crop.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        editor.binding.publishButton.performClick()
        AppStart.settle()
        val saved = java.io.File(item.localUri!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(100 to 50, saved.width to saved.height)

        // Done: the editor answers the sheet with the edited copy, which is uploaded and attached.
        editor.binding.cropButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent
        assertEquals(item.localUri, result.getParcelableArrayListExtra<ImageItem>("images")!!.single().localUri)
        // Robolectric does not pass results between activities by itself, so the editor's result
        // intent is handed to the main activity together with the intent that asked for it.
        shadowOf(activity).receiveResult(editorIntent, Activity.RESULT_OK, result)
        AppStart.settle()
        // The upload shows as a PUT line under /uploads/ among the server's received requests. The
        // attached row is named by the last path segment of the edited file.
        assertTrue(AssignmentsTest.server.received.any { it[0].startsWith("PUT /uploads/") })
        assertEquals(listOf(item.localUri!!.lastPathSegment), AssignmentsTest.rows(screen))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AssignmentsTest.startServer()
    }
}
