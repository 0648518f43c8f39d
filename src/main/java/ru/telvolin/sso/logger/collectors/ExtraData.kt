/*
 * A mutable holder for device and session fields that collectors fill in, with every field
 * starting as null. equals, hashCode and toString all cover the same seven properties, so two
 * instances are equal only when every field matches, and null counts as equal to null.
 */
package ru.telvolin.sso.logger.collectors

internal class ExtraData {
    var vpn: Boolean? = null

    var networkType: String? = null

    var os: String? = null

    var model: String? = null

    var brand: String? = null

    var sessionId: String? = null

    var installId: String? = null

    /**
     * The fields are mutable, so an instance used as a map key or set element must not change
     * after insertion, or lookups by its hash will fail.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraData) return false
        if (vpn != other.vpn) return false
        if (networkType != other.networkType) return false
        if (os != other.os) return false
        if (model != other.model) return false
        if (brand != other.brand) return false
        if (sessionId != other.sessionId) return false
        if (installId != other.installId) return false
        return true
    }

    /**
     * Folds the field hashes in declaration order with multiplier 31, and a null field adds 0. For
     * example, an instance whose fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = vpn?.hashCode() ?: 0
        result = 31 * result + (networkType?.hashCode() ?: 0)
        result = 31 * result + (os?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (installId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExtraData(vpn=$vpn, networkType=$networkType, os=$os, model=$model, brand=$brand, sessionId=$sessionId, installId=$installId)"
    }
}
