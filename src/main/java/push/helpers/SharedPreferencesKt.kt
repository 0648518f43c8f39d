package push.helpers

import android.content.SharedPreferences
import kotlin.reflect.KClass

@Suppress("NOTHING_TO_INLINE")
inline infix fun SharedPreferences.editPreferences(operation: (SharedPreferences.Editor) -> SharedPreferences.Editor) {
    // apply() updates memory at once and writes to disk asynchronously.
    operation(edit()).apply()
}

/**
 * Функция получения значения из базы по ключу. Работает только с примитивными типами
 *
 * @param key  ключ поля
 * @param clazz тип значения
 */
@Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
fun <T : Any> SharedPreferences.getPreferenceValue(key: String, clazz: KClass<out T>): T? {
    // An absent key gives null for any class, even an unsupported one. The defaults below are
    // never returned, and a value stored as another type throws ClassCastException.
    return if (contains(key)) {
        when (clazz) {
            String::class -> getString(key, "")
            Int::class -> getInt(key, -1)
            Float::class -> getFloat(key, -1F)
            Long::class -> getLong(key, -1)
            Boolean::class -> getBoolean(key, false)
            else -> throw UnsupportedTypeException()
        }
    } else {
        null
    } as T?
}

/**
 * Функция сохранения поля в базу по ключу
 *
 * @param key ключ поля
 */
fun SharedPreferences.putPreferenceValue(key: String, value: Any?) {
    val operation: SharedPreferences.Editor.() -> SharedPreferences.Editor = when (value) {
        is String?  -> { { putString(key, value) } }
        is Int?     -> { { putInt(key, value) } }
        is Float?   -> { { putFloat(key, value) } }
        is Long?    -> { { putLong(key, value) } }
        is Boolean? -> { { putBoolean(key, value) } }
        else -> throw UnsupportedTypeException()
    }

    editPreferences(operation)
}
