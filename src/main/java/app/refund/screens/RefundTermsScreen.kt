/*
 * Three refund screens share one scaffold with a scroll-linked top bar. Each reads its own holder
 * from the composition and formats the same title string with a different field: the venue, the
 * order number, or the event date and time. A centered indicator fills the screen while data
 * loads.
 */
package app.refund.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.LoadingIndicator
import app.toolbar.rememberToolbarScrollBehavior
import refund.RefundRendererProviders
import refund.components.Organizer
import refund.components.RefundTerms
import refund.components.RefundUnavailable
import refund.components.TopBar
import ru.dortavo.mtsliveapp.R.string as RefundStrings

// RefundTermsScreenKt.java, OrganizerScreenKt.java, RefundUnavailableScreenKt.java as Kotlin.

@Composable
fun RefundTermsScreen() {
    val terms = RefundRendererProviders.termsScreenHolder.current
    // The content lambda receives the scaffold's inner padding, so the terms can be laid out clear
    // of the top bar.
    RefundScaffold(stringResource(RefundStrings.screenTitleFormat, terms.venue)) { RefundTerms(it) }
}

@Composable
fun OrganizerScreen() {
    val organizer = RefundRendererProviders.footerScreenHolder.current
    RefundScaffold(stringResource(RefundStrings.screenTitleFormat, organizer.orderNumber)) { Organizer(it) }
}

@Composable
fun RefundUnavailableScreen() {
    val statusItem = RefundRendererProviders.statusScreenHolder.current
    RefundScaffold(stringResource(RefundStrings.screenTitleFormat, statusItem.eventDateTime)) { RefundUnavailable(it) }
}

@Composable
private fun RefundScaffold(title: String, content: @Composable (PaddingValues) -> Unit) {
    // The scroll behavior is remembered across recompositions; nestedScroll feeds the content's
    // scrolling to it, so the top bar reacts as the content scrolls.
    val toolbarState = rememberToolbarScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(toolbarState.nestedScrollConnection),
        topBar = { TopBar(toolbarState, title) },
        containerColor = GranatTheme.colors.background,
        content = content,
    )
}

/** While the terms or status load. */
@Composable
fun LoadingScreen() {
    // fillMaxSize with Center places the indicator in the middle of the whole screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingIndicator()
    }
}
