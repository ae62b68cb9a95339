/*
 * Supplies one shared Gson and one Retrofit built from it for the whole app; both are singletons
 * of the component.
 */
package di

import android.app.Application
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import network.AuthTokenStore
import network.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/** The app's one HTTP client, pointed at the school's server. */
@Module
object NetworkModule {
    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    /**
     * The base URL is read from ServerConfig once, on first injection, and every request passes
     * through the AuthTokenStore interceptor.
     */
    @Provides
    @Singleton
    fun retrofit(application: Application, gson: Gson, tokens: AuthTokenStore): Retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.baseUrl(application))
        .client(OkHttpClient.Builder().addInterceptor(tokens).build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
