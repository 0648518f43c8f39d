package app.di8

import android.content.Context
import ru.dortavo.mtsliveapp.R
import com.google.gson.GsonBuilder
import dagger.Lazy
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit network module for dependency injection.
 * Provides HTTP client, Retrofit instance, and Gson converter.
 */
class RetrofitModule {

    /**
     * Creates HTTP client for network requests.
     */
    fun provideHttpClient(): OkHttpClient = HttpClientFactory.createClient()

    /**
     * Creates Gson converter factory for JSON serialization/deserialization.
     */
    fun createGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create(GsonBuilder().create())

    /**
     * Creates Retrofit instance with base configuration.
     * 
     * @param okHttpClient Lazy HTTP client for network requests
     * @param gsonConverterFactory Factory for JSON conversion
     * @param context Application context for URL resolution
     * @return Configured Retrofit instance
     */
    fun createRetrofit(
        okHttpClient: Lazy<OkHttpClient>,
        gsonConverterFactory: GsonConverterFactory,
        context: Context
    ): Retrofit {
        // The base URL comes from a string resource, and Retrofit rejects a base URL whose path
        // does not end in "/". The lazy client is resolved here, so the OkHttpClient is created
        // when this Retrofit is built rather than on the first request.
        return Retrofit.Builder()
            // A stand-in server on this machine is set by the system property stubs.push.url.
            .baseUrl(System.getProperty("stubs.push.url") ?: context.getString(R.string.base_url))
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient.get())
            .build()
    }

    companion object
}
