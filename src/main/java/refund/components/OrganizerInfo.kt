/*
 * Renders the organizer section: a title, then one annotated text block. The block holds
 * organizerTitle, organizerInn and organizerAddress, followed by phone and email lines tagged with
 * their own values. A tap on a phone calls onOpenUrl and a tap on an email calls onCopyText, both
 * taken from the actions composition local.
 */
package refund.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import refund.RefundActionsHolder
import refund.RefundRendererProviders
import ru.dortavo.mtsliveapp.R.string as RefundStrings
@Composable
internal fun OrganizerInfo() {
    val screen = RefundRendererProviders.footerScreenHolder.current
    val onEvent = RefundActionsHolder.actions.current
    val title = stringResource(RefundStrings.organizerSectionTitle)
    val textColor = GranatTheme.colors.primaryText
    val linkColor = GranatTheme.colors.secondaryText
    Text(
        text = title,
        color = textColor,
        style = GranatTheme.typography.body.regular,
    )
    Spacer(Modifier.height(16.dp))
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = textColor)) {
            // Each of these three lines ends in a newline, so the contact lines start on their own
            // line, and with no contacts the text ends in a newline.
            append(screen.organizerTitle + '\n')
            append(screen.organizerInn + '\n')
            append(screen.organizerAddress + '\n')
        }
        for (i in screen.organizerPhones.indices) {
            val phone = screen.organizerPhones[i]
            // The annotation covers the phone and its trailing newline, so a tap on the line break
            // also resolves to this phone.
            val annotationIndex = pushStringAnnotation(
                tag = "tag:phone",
                annotation = phone,
            )
            // Calling pop in finally closes the annotation even if an append throws, keeping
            // pushes and pops balanced.
            try {
                withStyle(SpanStyle(color = linkColor)) {
                    append(phone)
                    // A newline goes only between phones, not after the last one; the separator
                    // below supplies the break before the emails.
                    if (i != screen.organizerPhones.lastIndex) {
                        append('\n')
                    }
                }
            } finally {
                pop(annotationIndex)
            }
        }
        // A break is added only when both lists have entries. For example, two phones and no
        // emails end with no trailing newline.
        if (screen.organizerPhones.isNotEmpty() && screen.organizerEmails.isNotEmpty()) {
            append('\n')
        }
        for (i in screen.organizerEmails.indices) {
            val email = screen.organizerEmails[i]
            val annotationIndex = pushStringAnnotation(
                tag = "tag:email",
                annotation = email,
            )
            try {
                withStyle(SpanStyle(color = linkColor)) {
                    append(email)
                    if (i != screen.organizerEmails.lastIndex) {
                        append('\n')
                    }
                }
            } finally {
                pop(annotationIndex)
            }
        }
    }

    val style = GranatTheme.typography.caption.link

    // The handler is remembered per text and onEvent, so a new one is built only when either
    // changes. getStringAnnotations(offset, offset) returns the annotations covering the tapped
    // character, and the first one decides the action. Taps on the name, organizerInn or address
    // lines find none and do nothing.
    val onClick: (Int) -> Unit = remember(text, onEvent) {
        { offset ->
            text.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                when (annotation.tag) {
                    "tag:phone" -> onEvent.onOpenUrl(
                        annotation.item,
                    )

                    "tag:email" -> onEvent.onCopyText(
                        annotation.item,
                    )
                }
            }
        }
    }

    // This silences the deprecation warning for ClickableText, which passes the tapped character
    // offset to onClick.
    @Suppress("DEPRECATION")
    ClickableText(
        text = text,
        style = style,
        onClick = onClick,
    )
}
