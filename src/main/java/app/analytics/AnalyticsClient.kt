/*
 * Keeps a single process-wide analytics client: init builds it once under a lock, and the
 * analytics getter later returns the provider it holds. The constructor looks up the current
 * process name among the running app processes. It passes the factory's engine a flag saying
 * whether that name contains the package name, then attaches a new provider holder to the engine.
 * init must run before analytics is read; otherwise, or while the holder's provider is still null,
 * the getter throws a RuntimeException.
 */
package app.analytics

import analytics4.AnalyticsProvider
import analytics4.AnalyticsProviderHolder
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import config.AnalyticsConfig
import engine.AnalyticsEngineFactory

class AnalyticsClient private constructor(context: Context, config: AnalyticsConfig) {
    private val tracker: AnalyticsProviderHolder

    init {
        val myProcessName = getProcessName(context)
        Log.d(TAG, "Init instance:\$" + this)
        Log.d(
            TAG,
            "Init for process:" + myProcessName + ", package:" + context.packageName + ", config:" + config
        )
        // The flag is true whenever the process name contains the package name, so both "app.pkg"
        // and "app.pkg:worker" give true; a null name makes the !! throw a NullPointerException
        // before any engine is created.
        val engine = AnalyticsEngineFactory.getInstance()
            .create(context, config, myProcessName!!.contains(context.packageName))
        this.tracker = AnalyticsProviderHolder()
        engine.attach(tracker)
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name;
     * it gives null if myPid fails, the ActivityManager is absent, the list is null or no pid
     * matches.
     */
    private fun getProcessName(context: Context): String? {
        val myPid = runCatching { android.os.Process.myPid() }.getOrNull() ?: return null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = am?.runningAppProcesses
        if (processes != null) {
            for (info in processes) {
                if (info.pid == myPid) return info.processName
            }
        }
        return null
    }

    companion object {
        private var instance: AnalyticsClient? = null
        private val lock = Any()
        private val TAG: String = AnalyticsClient::class.java.simpleName

        /**
         * Only the first call creates the client; later calls, even with a different config,
         * change nothing.
         */
        fun init(context: Context, config: AnalyticsConfig) {
            synchronized(lock) {
                if (instance == null) {
                    instance = AnalyticsClient(context, config)
                }
            }
        }

        @get:Throws(RuntimeException::class)
        val analytics: AnalyticsProvider
            get() {
                // Copies instance into a local so the null check and the tracker read see the same
                // object.
                val client = instance
                if (client != null) {
                    val analyticsProvider: AnalyticsProvider? =
                        client.tracker.analyticsProvider
                    if (analyticsProvider != null) {
                        return analyticsProvider
                    }
                }
                throw RuntimeException("MTSAnalytics is not initialized. Please call 'MTSAnalytics.init(context, flowId)' in application class")
            }
    }
}
