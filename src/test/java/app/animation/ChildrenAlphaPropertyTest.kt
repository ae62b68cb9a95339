/*
 * A Robolectric test that setting CHILDREN_ALPHA on a group pushes the value to each child and
 * that the property then reads back the value set.
 */
package app.animation

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChildrenAlphaPropertyTest {

    @Test
    fun setAppliesTheAlphaToEveryChildAndKeepsIt() {
        val context = RuntimeEnvironment.getApplication()
        val group = FrameLayout(context).apply {
            addView(View(context))
            addView(View(context))
        }
        // Before any set, the group with fresh children reads 1.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f)

        // One set on the group is all the test does before checking both the property and each
        // child.
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f)

        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f)
        assertEquals(0.25f, group.getChildAt(0).alpha, 0f)
        assertEquals(0.25f, group.getChildAt(1).alpha, 0f)
    }
}
