/*
 * Groups the lifecycle owners, the promo feature data and the activity fragment manager into one
 * value that the promo page binder receives as a parameter.
 */
package app.promo

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

data class PromoPageBindingsDeps(
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val promoPageFeatureDeps: PromoPageFeatureDeps,
    val activityFragmentManager: FragmentManager,
)
