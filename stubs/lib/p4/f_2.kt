// Stand-in for the device fingerprint library that the analytics SDK's auto data uses under these
// names (not served by the registries): a fingerprint of the device's build properties and its ids.
package p4

import android.content.Context

/** Hands out the device's fingerprinter. */
object f_2 {
    @JvmStatic
    fun a(context: Context): e_2 = e_2(context.applicationContext ?: context)
}
