/*
 * Supplies an Activity through a javax.inject Provider by listening for activity creation. On
 * construction it registers with the Application, keeps only a weak reference to the first
 * activity created afterwards, and then unregisters. get then returns that activity or throws.
 */
package app.platform

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import javax.inject.Provider
import java.lang.ref.WeakReference

internal class WeakActivityProvider(
    context: Context
) : Provider<Activity>, ActivityLifecycleCallbacks {
    private var activityRef: WeakReference<Activity>? = null

    /**
     * If the application context is not an Application, nothing is registered and get always
     * throws.
     */
    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Because it unregisters here, later activities are never seen, and get keeps returning
        // this one until it is garbage collected.
        activityRef = WeakReference(activity)
        (activity.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    /**
     * Throws IllegalStateException before the first creation and after the referenced activity has
     * been collected.
     */
    override fun get(): Activity = checkNotNull(activityRef?.get()) {
        "activity is not created yet"
    }
}

/** The current activity, as the app's modules look it up (named<Activity>()). */
typealias ActivityProvider = Provider<Activity>
