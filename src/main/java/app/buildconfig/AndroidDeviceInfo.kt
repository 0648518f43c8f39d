/*
 * Implements DeviceInfo for Android by reading the OS version, manufacturer, model and SDK level
 * from android.os.Build when an instance is constructed, next to fixed platform, version-name and
 * vendor strings. The getters return these stored values, and the supportsApi checks compare the
 * stored SDK level with platform version codes.
 */
package app.buildconfig

import android.os.Build
import java.util.Locale

class AndroidDeviceInfo : DeviceInfo {
    val sdkInt: Int = android.os.Build.VERSION.SDK_INT
    private var debug: Boolean = false
    private val osName: String = "Android"
    private val osVersion: String = android.os.Build.VERSION.RELEASE
    private val buildType: String = "release"
    val vendorName: String = "google"
    /**
     * Must stay below vendorName: property initializers run in declaration order, so moving this
     * line up would call matchesVendor before vendorName is assigned.
     */
    private val isGoogle: Boolean = matchesVendor(DeviceInfo.Vendor.GOOGLE)
    private val isHuawei: Boolean = matchesVendor(DeviceInfo.Vendor.HUAWEI)
    private val versionName: String = "1.2.5"
    private val manufacturer: String = android.os.Build.MANUFACTURER
    private val brand: String = android.os.Build.BRAND
    private val model: String = android.os.Build.MODEL
    private val device: String = android.os.Build.DEVICE
    private val product: String = android.os.Build.PRODUCT

    /**
     * Substring test on the lowercased enum name: with vendorName "google", GOOGLE gives true and
     * HUAWEI gives false.
     */
    private fun matchesVendor(type: DeviceInfo.Vendor): Boolean {
        return vendorName.contains(type.name.lowercase(Locale.ROOT))
    }

    override fun getPlatform(): String {
        return osName
    }

    override fun getOsVersion(): String {
        return osVersion
    }

    override fun getManufacturer(): String {
        return manufacturer
    }

    override fun getModel(): String {
        return model
    }

    override fun getVersionName(): String {
        return versionName
    }

    override fun isDebugBuild(): Boolean {
        return debug
    }

    /**
     * Version code M is API 23, so an SDK level of 22 returns false and 23 returns true.
     */
    override fun supportsApi23(): Boolean {
        return sdkInt >= Build.VERSION_CODES.M
    }

    override fun supportsApi24(): Boolean {
        return sdkInt >= Build.VERSION_CODES.N
    }

    override fun supportsApi28(): Boolean {
        return sdkInt >= Build.VERSION_CODES.P
    }

    override fun supportsApi30(): Boolean {
        return sdkInt >= Build.VERSION_CODES.R
    }
}
