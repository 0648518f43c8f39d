/*
 * Declares the device and build queries the app reads, and a Vendor enum whose names an
 * implementation can match against a vendor string. The top-level extension properties let Kotlin
 * callers read the getters as properties.
 */
package app.buildconfig

interface DeviceInfo {
    enum class Vendor {
        GOOGLE,
        HUAWEI
    }

    fun getPlatform(): String

    fun getOsVersion(): String

    fun getManufacturer(): String

    fun getModel(): String

    fun getVersionName(): String

    fun isDebugBuild(): Boolean

    fun supportsApi23(): Boolean

    fun supportsApi24(): Boolean

    fun supportsApi28(): Boolean

    fun supportsApi30(): Boolean
}

val DeviceInfo.platform get() = getPlatform()
val DeviceInfo.osVersion get() = getOsVersion()
val DeviceInfo.manufacturer get() = getManufacturer()
val DeviceInfo.model get() = getModel()
val DeviceInfo.versionName get() = getVersionName()
