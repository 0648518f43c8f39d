/*
 * Gson-mapped record with single-letter JSON keys. Its equality and hash use only c, t and g,
 * while toString shows all five values.
 */
package ru.telvolin.profile.data

import com.google.gson.annotations.SerializedName

import app.util2.HashCombiner

data class Service(
    @SerializedName("c")
    val c: String,

    @SerializedName("s")
    val s: Long?,

    @SerializedName("t")
    val t: String,

    @SerializedName("g")
    val g: String,

    @SerializedName("n")
    val n: String
) {
    /** The service group ("g"). */
    val group: String get() = g

    /**
     * Two instances that differ only in s or n compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Service

        if (c != other.c) return false
        if (t != other.t) return false
        if (g != other.g) return false

        return true
    }

    /**
     * Built from c, t and g only, so it matches equals.
     */
    override fun hashCode(): Int {
        var result = c.hashCode() * 31
        result = HashCombiner.combineHash(t, result, 31)
        return g.hashCode() + result
    }

    override fun toString(): String {
        return "Service(c='$c', s=$s, t='$t', g='$g', n='$n')"
    }
}
