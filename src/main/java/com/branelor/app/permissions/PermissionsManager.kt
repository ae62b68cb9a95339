/*
 * Wraps the runtime check and request of permissions for saving a download, and lists the one
 * permission that needs in the companion.
 */
package com.branelor.app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Checks and asks for the permissions that saving a download needs. */
class PermissionsManager {

    /**
     * True only when the platform reports the permission as granted for this context; any other
     * result counts as not granted.
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermissions(fragment: Fragment, requestCode: Int, permissions: Array<String>) {
        // The answer comes back to this fragment's permission result callback with the given
        // request code.
        fragment.requestPermissions(permissions, requestCode)
    }

    companion object {
        /** Writing the file into the public Downloads folder. */
        @JvmField
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
