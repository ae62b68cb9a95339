/*
 * An OkHttp interceptor that adds a bearer Authorization header with the current token to each
 * outgoing request, and passes the request on unchanged while no token is set.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in user's token; while one is held, every call to the server carries it. */
@Singleton
class AuthTokenStore @Inject constructor() : Interceptor {
    /**
     * Volatile, so a token set on one thread is seen by the OkHttp threads that run intercept.
     */
    @Volatile
    var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val current = token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $current").build())
    }
}
