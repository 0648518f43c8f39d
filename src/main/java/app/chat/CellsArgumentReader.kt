/*
 * Reads the "cells" parcelable list from the fragment's arguments, using the class-typed getter on
 * API 33 and later and the untyped deprecated one below that.
 */
package app.chat

import android.os.Build

class CellsArgumentReader(private val fragment: ChatListFragment) : () -> ArrayList<Cell> {
    override fun invoke(): ArrayList<Cell> {
        return if (Build.VERSION.SDK_INT >= 33) {
            fragment.arguments?.getParcelableArrayList("cells", Cell::class.java)
        } else {
            @Suppress("DEPRECATION")
            fragment.arguments?.getParcelableArrayList<Cell>("cells")
        } as ArrayList<Cell>
    }
}
