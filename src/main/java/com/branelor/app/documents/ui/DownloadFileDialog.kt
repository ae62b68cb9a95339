/*
 * Downloads one file through the system DownloadManager while showing a full-width dialog that
 * cannot be cancelled. onViewCreated registers a receiver for download-complete broadcasts, then
 * enqueues the request and stores its id. The receiver uses that id to query the download's
 * status, shows a toast only on success and then dismisses the dialog. onDestroy unregisters the
 * receiver if it was ever created. The OK button's listener comes from ClickHandler.
 */
package com.branelor.app.documents.ui

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.branelor.wolfpoint.R
import app.binding2.DownloadBindingBase
import app.documents.ui.ClickHandler
import documents.DownloadFileDialogArgs

class DownloadFileDialog : DialogFragment() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private val navArgs: DownloadFileDialogArgs by navArgs()

    private lateinit var onDownloadComplete: BroadcastReceiver
    /**
     * The value stays at -1 until enqueue returns, and -1 is also the receiver's fallback when an
     * intent carries no id.
     */
    var downloadId: Long = -1
    lateinit var downloadManager: DownloadManager

    private lateinit var binding: DownloadBindingBase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and touches outside the dialog are ignored, so the dialog closes only
            // through the receiver or the OK button handler.
            this@DownloadFileDialog.isCancelable = false

            window?.apply {
                val layoutParams = WindowManager.LayoutParams().apply {
                    copyFrom(attributes)
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }

                attributes = layoutParams
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DownloadBindingBase.inflate(inflater)

        binding.file = navArgs.file

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // The check covers the case where the dialog is destroyed before onViewCreated ever
        // created the receiver.
        if (::onDownloadComplete.isInitialized) requireActivity().unregisterReceiver(onDownloadComplete)
    }

    override fun onStart() {
        super.onStart()

        // The window is resized again on start, using wrap-content height, because the width set
        // in onCreateDialog may not persist once the content is attached.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val file = navArgs.file

        binding.documentsDialogOk.setOnClickListener(ClickHandler(this))

        downloadManager = (requireContext().
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        onDownloadComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra resolves to -1, which cannot match an id returned by
                // enqueue.
                val id: Long = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
                if (this@DownloadFileDialog.downloadId == id) {
                    val query: DownloadManager.Query = DownloadManager.Query().setFilterById(id)
                    val cursor = this@DownloadFileDialog.downloadManager.query(query)
                    // The toast appears only when the query returns a row whose status is
                    // STATUS_SUCCESSFUL; a failed download shows nothing.
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        Toast.makeText(
                            requireContext(),
                            R.string.success_file_download,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The dismissal sits outside the id check, so the dialog closes on any completion
                // broadcast this receiver gets, even one for another download.
                this@DownloadFileDialog.dialog?.dismiss()
            }
        }

        // The receiver is registered before enqueueing so that the completion broadcast for this
        // download is not sent while nothing is listening.
        requireContext().registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )

        downloadId = downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(navArgs.file.url.replace(" ", "%20")))
                .setAllowedOverRoaming(true)
                .setVisibleInDownloadsUi(true)
                .setTitle("${file.fileName}.${file.fileExtension}")
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "${file.fileName}.${file.fileExtension}"
                )
        )
    }
}
