/*
 * Forwards the rating feature's side effects to a fragment result: a ReviewSubmitted news becomes
 * a Bundle holding its review id under bundleKey, delivered for requestKey. Any other news maps to
 * null.
 */
package contentrating2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import app.fragmentresult.fragmentResultConsumer
import platform.Binder2 as Binder

class FeatureBinder(
    private val feature: Feature<ContentRatingFeature.Intention, ContentRatingFeature.State, ContentRatingFeature.News>,
    private val fragmentManager: FragmentManager,
    private val requestKey: String,
    private val bundleKey: String,
) : Binder {

    override fun LifecycleOwner.observe() {
        bindConnection(
            connection = (feature.sideEffects to fragmentResultConsumer(fragmentManager, requestKey)).toConnection { sideEffect ->
                when (sideEffect) {
                    is ContentRatingFeature.News.ReviewSubmitted -> Bundle().apply {
                        // The receiver reads the id back from the result Bundle under this same
                        // bundleKey, so both sides must use one key.
                        putInt(bundleKey, sideEffect.reviewId)
                    }
                    else -> null
                }
            }
        )
    }
}
