/*
 * Reacts to any broadcast it receives by checking the active network and, when the check passes,
 * injecting its WorkManager and enqueuing a one-time OneTimeLoadMessagesWorker run that waits for
 * an unmetered network. isNetworkConnected decides whether to act at all, while the work
 * constraint decides when the worker actually runs. The two can disagree below Android Q, where
 * any connected network passes the check but the work still waits for an unmetered one.
 */
package app.push.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.annotation.Keep
import app.di8.SdkInjector
import javax.inject.Inject
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker

/**
 * Receiver, обрабатывающий подключения к неметрифицированной сети (WIFI).
 */
@Keep
class UnmeteredNetworkReceiver : BroadcastReceiver() {

    @Inject
    lateinit var workManager: WorkManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent action is never checked; a null context ends handling before any injection or
        // scheduling.
        val ctx = context?.applicationContext ?: return
        if (isNetworkConnected(ctx)) {
            SdkInjector.injectWifiReceiver(this)
            scheduleUnmeteredWork()
        }
    }

    /**
     * Проверяет подключение к сети через [ConnectivityManager]; начиная с Android Q
     * учитывается только транспорт WIFI.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        // A missing service, or one that is not a ConnectivityManager, counts as not connected.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only WIFI yields true; cellular, ethernet, bluetooth and any other transport all
            // give false, so the explicit false branches behave the same as the else case.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> false
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> false
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> false
                else -> false
            }
        } else {
            // Older releases accept any connected active network, including mobile data; no active
            // network gives false.
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    private fun scheduleUnmeteredWork() {
        val unmeteredConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .build()

        // Unlike the charging and screen-on requests there is no initial delay; the UNMETERED
        // constraint alone holds the run back.
        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<OneTimeLoadMessagesWorker>()
            .setConstraints(unmeteredConstraints)
            .build()

        workManager.beginUniqueWork(
            WORK_NAME_UNMETERED,
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        ).enqueue()
    }

    private companion object {
        const val WORK_NAME_UNMETERED = "ru.telvolin.push.WORK_NAME_UNMETERED"
    }
}
