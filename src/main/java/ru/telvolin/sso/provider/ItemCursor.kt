/*
 * Exposes a list of strings as a one-column cursor under DATA_KEY, one row per item, so a content
 * provider can return plain values. Only string reads work; isNull and every numeric getter throw.
 */
package ru.telvolin.sso.provider

import android.database.AbstractCursor

private const val DATA_KEY = "data"

internal class ItemCursor(val items: List<String>) : AbstractCursor() {

    override fun getCount(): Int = items.size

    override fun isNull(column: Int): Boolean {
        throw NotImplementedError("isNull not implemented")
    }

    override fun getColumnNames(): Array<String> = arrayOf(DATA_KEY)

    override fun getShort(column: Int): Short {
        throw NotImplementedError("getShort not implemented")
    }

    /**
     * Ignores the column index and returns the item at the cursor's current row, which
     * AbstractCursor keeps between 0 and count-1.
     */
    override fun getString(column: Int): String = items[position]

    override fun getInt(column: Int): Int {
        throw NotImplementedError("getInt not implemented")
    }

    override fun getLong(column: Int): Long {
        throw NotImplementedError("getLong not implemented")
    }

    override fun getFloat(column: Int): Float {
        throw NotImplementedError("getFloat not implemented")
    }

    override fun getDouble(column: Int): Double {
        throw NotImplementedError("getDouble not implemented")
    }
}
