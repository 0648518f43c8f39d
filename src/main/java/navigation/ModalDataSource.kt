package navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/** Tells which screen the user sees now, by its key (the fragment's tag). */
interface ModalDataSource {
    /** The open dialog's tag, else the tag of the innermost visible screen; null with none. */
    fun currentScreen(): String?

    /** The screen a screenshot is taken of. */
    fun modalName(): String? = currentScreen()
}

/** Reads the visible screen from the fragments of the activity in front. */
class VisibleScreens(application: Application) : ModalDataSource, Application.ActivityLifecycleCallbacks {
    private var front: WeakReference<FragmentActivity>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun currentScreen(): String? = front?.get()?.supportFragmentManager?.let(::topOf)

    private fun topOf(fragmentManager: FragmentManager): String? {
        val top = fragmentManager.fragments.lastOrNull { it.isVisible } ?: return null
        if (top is DialogFragment) return top.tag
        return topOf(top.childFragmentManager) ?: top.tag
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FragmentActivity) front = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
