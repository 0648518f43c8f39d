/*
 * Wires MPS messaging: the preferences file, app name, Retrofit API, AccountManager and
 * WorkManager feed MpsRepositoryImpl, which MpsInitializerImpl then wraps as the startup
 * Initializer. Preferences and the initializer receive the application context rather than the
 * caller's context.
 */
package app.di8

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import app.push2.PushSdkClient
import mps.repository.MpsRepositoryImpl
import retrofit2.Retrofit
import ru.telvolin.push.mps.data.network.api.MpsApi
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.mps.service.core.MpsInitializerImpl
import startup.Initializer

class MpsModule {
    /**
     * MODE_PRIVATE keeps the "mps.messaging" file readable only by this app.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("mps.messaging", Context.MODE_PRIVATE)

    fun provideAppName(pushSdkClient: PushSdkClient): String = pushSdkClient.appName

    fun provideMpsApi(retrofit: Retrofit): MpsApi = retrofit.create(MpsApi::class.java)

    /**
     * The constructor takes mpsApi before sharedPreferences, the reverse of this method's
     * parameter order.
     */
    fun provideMpsRepository(
        appName: String,
        sharedPreferences: SharedPreferences,
        mpsApi: MpsApi,
        accountManager: AccountManager,
        workManager: WorkManager,
    ): MpsRepository = MpsRepositoryImpl(
        appName,
        mpsApi,
        sharedPreferences,
        accountManager,
        workManager,
    )

    fun provideMpsInitializer(context: Context, mpsRepository: MpsRepository): Initializer =
        MpsInitializerImpl(context.applicationContext, mpsRepository)

    /**
     * Unlike the other providers, this one passes the context as given to AccountManager.get.
     */
    fun provideAccountManager(context: Context): AccountManager =
        AccountManager.get(context)
}
