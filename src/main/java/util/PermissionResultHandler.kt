/*
 * Screens that implement this get a default download step.
 */
package util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

/**
 * A screen that may have to wait for the storage permission before it downloads a file: once
 * granted, [startDownload] hands the file to the system's download manager.
 */
interface PermissionResultHandler {
    fun startDownload(file: File?) {
        // Only a Fragment implementer has a context to reach the download service. Any other
        // implementer gets no download.
        val fragment = this as? Fragment ?: return
        // Without a file, nothing is enqueued.
        if (file == null) return
        // requireContext throws when the fragment is not attached.
        val manager = fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The request's source is a file URI for the given path, titled with the file's name.
        manager.enqueue(DownloadManager.Request(Uri.fromFile(file)).setTitle(file.name))
    }
}
