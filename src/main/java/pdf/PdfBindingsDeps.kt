/*
 * Bundles the lifecycle owner, view-model store owner and PdfFeatureDeps into one value passed
 * together.
 */
package pdf

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

data class PdfBindingsDeps(
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val featureDeps: PdfFeatureDeps
)
