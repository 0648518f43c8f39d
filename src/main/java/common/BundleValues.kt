package common

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Stores value under property with the Bundle type that fits it; an unsupported type throws.
 */
fun <T> Bundle.putBundleValue(property: String, value: T) {
    putAll(bundleOf(property to value))
}
