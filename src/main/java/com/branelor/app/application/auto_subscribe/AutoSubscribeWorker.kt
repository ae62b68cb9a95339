/*
 * Runs its API calls synchronously with runBlocking inside doWork, using its own Gson-converting
 * Retrofit client on the server's base URL; the done flag in shared preferences guards every later
 * run.
 */
package com.branelor.app.application.auto_subscribe

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import network.ServerConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schoolapp.SchoolApi
import schoolapp.SettingsDto

/**
 * Once per install: subscribes the user to the push groups of their first school, then records
 * that it did (`subscribed_to_first_org_push_groups`).
 */
class AutoSubscribeWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val preferences = applicationContext.getSharedPreferences("wolfpoint_preferences", Context.MODE_PRIVATE)
        // A set flag ends the work as a success without touching the network.
        if (preferences.getBoolean(DONE_KEY, false)) return Result.success()
        val api = Retrofit.Builder()
            .baseUrl(ServerConfig.baseUrl(applicationContext))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SchoolApi::class.java)
        return try {
            runBlocking {
                val settings = api.settings()
                // Falls back to the first of all organizations when the settings list none, even
                // when they give an empty list.
                val firstSchool = settings.myOrganizationIds?.firstOrNull() ?: api.organizations().firstOrNull()?.id
                if (firstSchool != null) {
                    val groups = api.pushGroups(firstSchool).map { it.id }
                    val current = settings.pushGroupIds.orEmpty()
                    // Merges without duplicates: current [a, b] and groups [b, c] give [a, b, c].
                    api.updateSettings(SettingsDto(pushGroupIds = (current + groups).distinct()))
                }
            }
            // This is also reached when no school was found, so that case is marked done too.
            preferences.edit().putBoolean(DONE_KEY, true).apply()
            Result.success()
        } catch (e: Exception) {
            // Any failure leaves the flag unset and asks WorkManager to run the work again later.
            Result.retry()
        }
    }

    companion object {
        const val DONE_KEY = "subscribed_to_first_org_push_groups"
    }
}
