package testing

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run a few frames (Compose composes on the choreographer's frames). */
fun frames() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

/**
 * Removes the activity's fragments and lets the looper run, so that their Compose pages are
 * disposed and no recomposer of them keeps running into the tests after this one.
 */
fun removeFragments(activity: FragmentActivity) {
    activity.supportFragmentManager.fragments.forEach {
        activity.supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
    }
    frames()
}
