/*
 * Tracks app foreground state through activity lifecycle callbacks registered on the Application
 * at construction. Resuming adds the activity's class name to a set and pausing removes it.
 * Reaching one entry emits true, and reaching empty emits false, into a shared flow that replays
 * the latest value. A collector gets the current state at once, or nothing until the first resume
 * or pause.
 */
package app.di5

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.logging2.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.CopyOnWriteArraySet

class LifecycleDataSourceImpl(
  appContext: Context
) : LifecycleDataSource {

  /**
   * replay = 1 hands each new collector the last state; with DROP_OLDEST, tryEmit always succeeds
   * and replaces the replayed value.
   */
  private val foregroundState: MutableSharedFlow<Boolean> = MutableSharedFlow(
      replay = 1,
      extraBufferCapacity = 0,
      onBufferOverflow = BufferOverflow.DROP_OLDEST)
  private val isForeground: Flow<Boolean> = foregroundState.asSharedFlow()

  companion object {
    private val TAG = LifecycleDataSource::class.java.simpleName
  }

  /**
   * Keyed by class name, so two instances of one activity class occupy a single entry.
   */
  private var activeActivities = CopyOnWriteArraySet<String>()

  private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
      activeActivities.add(activity.componentName.className)
      Logger.debug(TAG, "Lifecycle activities:" + activeActivities)
      // The first resume gives size 1 and emits true. A second, different class gives size 2 and
      // emits nothing.
      if (activeActivities.size == 1) {
        Logger.debug(TAG, "Lifecycle NotVisible -> Visible")
        emitIsForeground(true)
      }
    }

    override fun onActivityPaused(activity: Activity) {
      activeActivities.remove(activity.componentName.className)
      Logger.debug(TAG, "Lifecycle activities:" + activeActivities)
      if (activeActivities.isEmpty()) {
        Logger.debug(TAG, "Lifecycle Visible -> NotVisible")
        emitIsForeground(false)
      }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
  }

  init {
    // If the context is not an Application, no callbacks are registered and the flow never emits.
    val application: Application? = appContext.applicationContext as? Application
    application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
  }

  /**
   * Callbacks are not suspending, so the state is offered without suspending, in callback order.
   */
  private fun emitIsForeground(isForeground: Boolean) {
    foregroundState.tryEmit(isForeground)
  }

  override fun observeForeground(): Flow<Boolean> = isForeground
}
