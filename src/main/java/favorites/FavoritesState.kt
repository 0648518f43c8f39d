/*
 * Describes the three outcomes of loading favorites. Content pairs each event with a flag that is
 * false for ids listed as disliked.
 */
package favorites

sealed interface FavoritesState {

	class Content(allEvents: List<FavoriteEvent>, disliked: List<FavoriteEvent> = emptyList()) : FavoritesState {
		val dislikedEvents = disliked
		val events = allEvents.map { event -> event to disliked.none { it.id == event.id } }
	}
	
	data object Loading : FavoritesState
	
	data class Error(val error: Throwable) : FavoritesState
}
