/*
 * Runs as background work that reads the message id from its input, injects its dependencies from
 * the application's injector, and turns the repository's send result into the work result.
 */
package com.branelor.rooms.message_thread.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.branelor.rooms.message_thread.provider.MessageThreadRepository
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Posts one message written in a thread, named by its local id (input "message_id"). A failure
 * leaves the message marked failed ("tap to send again") and ends the work as FAILED.
 */
class MessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Set only by the injection in doWork; reading it before that line runs throws.
     */
    @Inject
    lateinit var repository: MessageThreadRepository

    override suspend fun doWork(): Result {
        // A missing id ends the work before injection, so no dependencies are built for it.
        val messageId = inputData.getString(MESSAGE_ID) ?: return Result.failure()
        (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        // send's boolean maps straight to success or failure; no retry is ever requested.
        return if (repository.send(messageId)) Result.success() else Result.failure()
    }

    companion object {
        const val MESSAGE_ID = "message_id"
    }
}
