/*
 * Draws the event detail error state: a toolbar that takes the fullscreen flag from the inherited
 * screen state, above an error view whose action calls the retry callback.
 */
package eventdetail

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import app.content.EventDetail
import app.calendar.ErrorView
import eventdetail.blocks.ToolbarBlock

class ErrorRender(fullscreen: Boolean, eventDetail: EventDetail?) : EventDetailRenderer.ScreenState(fullscreen, eventDetail) {

    @Composable
    fun render(fragmentManager: FragmentManager, onBackClicked: () -> Unit, onRetryClick: () -> Unit) {
        ToolbarBlock(isFullScreen(), fragmentManager, onBackClicked)
        ErrorView(onAction = { onRetryClick() })
    }
}
