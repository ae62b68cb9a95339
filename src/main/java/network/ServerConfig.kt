/*
 * Resolves the server's base URL. The system property is read on every call, so a value set at any
 * point before the call wins over the string resource.
 */
package network

import android.content.Context
import com.branelor.wolfpoint.R

/**
 * The school server's address: the system property `wolfpoint.server.url` where it is set (the
 * start and the tests set it to the stand-in's port), else the `server_url` setting.
 */
object ServerConfig {
    const val PROPERTY = "wolfpoint.server.url"

    fun baseUrl(context: Context): String =
        System.getProperty(PROPERTY) ?: context.getString(R.string.server_url)
}
