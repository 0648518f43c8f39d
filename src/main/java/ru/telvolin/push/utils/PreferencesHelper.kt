/*
 * Stores and reads typed SharedPreferences values. Types handled by the push.helpers preference
 * extensions are stored directly, and any other type is serialized with Gson to a JSON string
 * under the same key. The reified get and put choose the path by catching UnsupportedTypeException
 * from those extensions.
 */
package ru.telvolin.push.utils

import android.content.SharedPreferences

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonParseException

import push.helpers.UnsupportedTypeException
import push.helpers.getPreferenceValue
import push.helpers.putPreferenceValue

import kotlin.reflect.KClass

@Keep
class PreferencesHelper(val preferences: SharedPreferences) {

    /**
     * A public inline function may only call public members, which is why the Gson helpers below
     * are public.
     */
    inline operator fun <reified T : Any> get(key: String): T? {
        return try {
            preferences.getPreferenceValue(key, T::class)
        } catch (e: UnsupportedTypeException) {
            getFromJson(key, T::class)
        }
    }

    inline fun <reified T : Any> put(key: String, value: T) {
        try {
            preferences.putPreferenceValue(key, value)
        } catch (e: UnsupportedTypeException) {
            put(key, value, T::class)
        }
    }

    /**
     * A stored string that is not valid JSON for clazz yields null instead of an exception.
     */
    fun <T : Any> get(key: String, clazz: KClass<T>): T? {
        return preferences.getPreferenceValue(key, String::class)?.let { value ->
            try {
                Gson().fromJson(value, clazz.java)
            } catch (t: JsonParseException) {
                null
            }
        }
    }

    fun <T : Any> put(key: String, value: T, clazz: KClass<T>) {
        preferences.putPreferenceValue(key, Gson().toJson(value, clazz.java))
    }

    /**
     * Unlike get, runCatching turns any failure, not only a parse error, into null.
     */
    fun <T : Any> getFromJson(key: String, clazz: KClass<T>): T? {
        return runCatching {
            preferences.getPreferenceValue(key, String::class)?.let {
                Gson().fromJson(it, clazz.java)
            }
        }.getOrNull()
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences reflect the removal at
     * once.
     */
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

}
