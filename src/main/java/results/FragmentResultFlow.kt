package results

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector

/** Collects bundles and posts each as the fragment result of requestKey on the given manager. */
class FragmentResultFlow private constructor(
    private val fragmentManager: FragmentManager,
    private val requestKey: String
) : FlowCollector<Bundle> {

    override suspend fun emit(value: Bundle) {
        fragmentManager.setFragmentResult(requestKey, value)
    }

    companion object {
        fun of(fragmentManager: FragmentManager, requestKey: String): FlowCollector<Bundle> =
            FragmentResultFlow(fragmentManager, requestKey)
    }
}
