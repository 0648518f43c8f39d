package ru.telvolin.sso.utils

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Extension функции и вспомогательные методы для работы с [Bundle]
 */
object BundleUtils {

    fun Map<String, *>.toBundle(): Bundle {
        // Every value must be a type Bundle supports, otherwise bundleOf throws
        // IllegalArgumentException.
        return bundleOf(*toList().toTypedArray())
    }
}
