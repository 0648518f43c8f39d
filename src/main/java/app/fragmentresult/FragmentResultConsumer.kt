package app.fragmentresult

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector

/** Hands each bundle it gets to [fragmentManager] as the fragment result under [requestKey]. */
fun fragmentResultConsumer(fragmentManager: FragmentManager, requestKey: String): FlowCollector<Bundle> =
    FlowCollector { fragmentManager.setFragmentResult(requestKey, it) }
