/*
 * Each call returns ChatDefaults.get for the PlaceSearchViewModel class.
 */
package app.chat

import app.chat.ChatDefaults

object PlaceSearchViewModelFunction : () -> PlaceSearchViewModel {

    override fun invoke(): PlaceSearchViewModel = ChatDefaults.get(PlaceSearchViewModel::class)
}
