/*
 * Wraps the runtime permission check and the request for a single permission.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Checks and asks for the runtime permissions a screen needs. */
class DetailsLayoutBinding {
    /**
     * True only when the permission is granted at this moment.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(fragment: Fragment, requestCode: Int, permission: String) {
        // The answer comes back to the fragment's onRequestPermissionsResult with the same request
        // code.
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }
}
