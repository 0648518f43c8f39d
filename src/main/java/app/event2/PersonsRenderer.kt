/*
 * Draws the persons screen with Compose into a given ComposeView and reports taps as
 * PersonsReaction values through react(). The renderer registers itself as a lifecycle observer
 * and sets the view content once, during init. The people list and title are fixed at
 * construction, and the state is the single PersonsState object.
 */
package app.event2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.badge2.BottomSubtitleNavbarState2
import app.badge2.NavBar
import platform.Renderer
import app.content.CastCreditModel
import app.person.ui.PersonContent
import app.badge2.DesignSystemTheme as AppTheme

class PersonsRenderer(lifecycleOwner : LifecycleOwner, view : ComposeView, private val eventPeople: List<CastCreditModel>, private val title: String) : Renderer<PersonsRenderer.PersonsReaction, PersonsRenderer.PersonsState>(lifecycleOwner, PersonsState), LifecycleObserver {

	init {
		lifecycleOwner.lifecycle.addObserver(this)
		view.setContent {
			AppTheme {
				// The scroll position is remembered across recompositions of the themed content.
				val scrollState = rememberScrollState()
				renderScreen(scrollState)
			}
		}
	}

	@Composable
	private fun renderScreen(scrollState: ScrollState) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// The navbar shows a fixed heading with the event title as subtitle, and tapping it
			// reports BackClicked.
			NavBar(state = BottomSubtitleNavbarState2("Персоны", title), onClick = { react(PersonsReaction.BackClicked) })
			Column(modifier = Modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				// The 16 dp gap sits inside the scrolling column, so it scrolls away with the
				// rows.
				Spacer(modifier = Modifier.height(16.dp))
				Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
					// Rows follow the order of eventPeople, and an empty list leaves only the
					// navbar and the gap.
					for (person in eventPeople) {
						// the click reports the person of this row, not the callback's argument
						PersonContent(eventPerson = person, onClick = { react(PersonsReaction.PersonClicked(person.id, person.title)) })
					}
				}
			}
		}
	}

	sealed interface PersonsReaction {

		data object BackClicked : PersonsReaction

		/**
		 * Carries the id and title taken from the row's CastCreditModel.
		 */
		class PersonClicked(val personId: Int, val personTitle: String) : PersonsReaction
	}

	/**
	 * The only state value, passed to the Renderer base as its initial state.
	 */
	object PersonsState
}
