/*
 * Renders an event's persons section on the secondary background: a heading, up to three
 * PersonItem rows and, when more persons exist, a full-width secondary button. The composable
 * holds no state. onPersonClick is passed to every shown row, and onPersonsClick is reached only
 * through the button.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.CastCreditModel as Person
import design.enums.ButtonSize
import design.enums.ButtonTypeState as ButtonType
import app.badge2.Button as AppButton
import app.badge2.DesignSystemTheme as AppTheme
import eventdetail.components.Person as PersonItem

@Composable
private fun Header() {
    Text(
        text = "Персоны",
        modifier = Modifier.padding(horizontal = 20.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title.medium
    )
}

/**
 * The modifier applies only to the outer Column; the inner list and the button build their own
 * modifiers.
 */
@Composable
fun PersonsBlock(
    modifier: Modifier = Modifier,
    persons: List<Person>,
    onPersonsClick: () -> Unit,
    onPersonClick: (Person) -> Unit
) {
    // An empty list renders nothing at all, with no heading, background or spacing.
    if (persons.isNotEmpty()) {
        Column(modifier = modifier.background(AppTheme.colors.backgroundSecondary)) {
            Spacer(Modifier.height(16.dp))
            Header()
            Spacer(Modifier.height(12.dp))
            // Only the first three persons are shown inline; the rest are reachable via the button below.
            Column(modifier = Modifier) {
                persons.take(3).forEach { person ->
                    PersonItem(person, onPersonClick)
                }
            }
            // With exactly three persons all are shown and the button is omitted; with five, three
            // rows appear plus the button.
            if (persons.size > 3) {
                Spacer(Modifier.height(12.dp))
                AppButton(
                    "Все персоны",
                    onPersonsClick,
                    ButtonSize.MEDIUM,
                    ButtonType.SECONDARY,
                    Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                )
            }
            // Bottom padding, added whether or not the button is shown.
            Spacer(Modifier.height(16.dp))
        }
    }
}
