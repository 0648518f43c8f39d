// Stand-in for the device fingerprint library (see f_2.kt).
package p4

/** The device's ids: a() Android id, b() device id, c() GSF id, d() media DRM id. */
class b_2(private val androidId: String, private val deviceId: String, private val gsfId: String, private val mediaDrmId: String) {
    fun a() = androidId
    fun b() = deviceId
    fun c() = gsfId
    fun d() = mediaDrmId
}
