/*
 * Creates a ChatListFragment whose arguments carry the given cell items, turned into Cell with
 * their subtitles resolved to text, under the key cells.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import cells.CellItem

internal class CellsFragmentFactory(private val cellItems: List<CellItem>?, private val context: Context) :  () -> ChatListFragment {
    override operator fun invoke(): ChatListFragment {
        // A null list stays null, so the fragment gets a null cells entry.
        val byContent = cellItems?.map { item ->
            Cell(
                item.iconRes,
                item.title,
                item.subtitle.asString(context)
            )
        }
        return ChatListFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(
                    "cells",
                    byContent?.let { ArrayList(it) })
            }
        }
    }
}
