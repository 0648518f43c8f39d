/*
 * Draws the screen shown once a refund request is created: an icon, a title, a message, and a
 * primary button that calls the refund actions' onInfo. The message ends with a period, or, when
 * the error screen holder carries a message, with a colon and that value on a new line as an
 * accent-coloured e-mail span. A tap on that span hands its text to onEmailClick. Both holders are
 * composition locals read at the top, so an ancestor must provide them.
 */
package app.refund.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import androidx.compose.ui.Alignment
import refund.DrawableResIds
import ru.dortavo.mtsliveapp.R
import refund.RefundActionsHolder
import refund.RefundRendererProviders.errorScreenHolder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

@Composable
fun RefundCreatedScreen() {

    // Its message decides both the message's closing punctuation and whether the e-mail span is
    // drawn at all.
    val errorScreen = errorScreenHolder.current
    val actions = RefundActionsHolder.actions.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = DrawableResIds.warningIconId),
            contentDescription = "Успех"
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.refundCreatedTitle),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.title.medium,
        )

        Spacer(modifier = Modifier.height(8.dp))

        val textAccent = GranatTheme.colors.textAccent
        val textWithEmail = buildAnnotatedString {

            withStyle(
                style = SpanStyle(color = GranatTheme.colors.textPrimary)
            ) {

                append(stringResource(id = R.string.refundCreatedMessage))

                // With an e-mail, the sentence leads into it with a colon and a line break;
                // without one it closes with a period, so a null message gives the message text
                // plus ".".
                if (errorScreen.message != null) {
                    append(":\n")
                } else {
                    append(".")
                }
            }

            // The annotation is pushed before the styled e-mail and popped after it, so its range
            // covers exactly the e-mail's characters, which the tap handler matches by offset.
            errorScreen.message?.let { email ->
                val annotationIndex = pushStringAnnotation(
                    tag = "tag:email",
                    annotation = email
                )

                try {
                    withStyle(
                        style = SpanStyle(color = textAccent)
                    ) {

                        append(email)

                    }
                } finally {
                    // Popping in finally closes the annotation even if appending fails, which
                    // keeps the builder's annotation stack balanced.
                    pop(annotationIndex)
                }
            }
        }

        val style =  GranatTheme.typography.body.regular

        ClickableText(
            text = textWithEmail,
            style = style,
            onClick = { offset ->
                // Only a tap on the e-mail span opens the e-mail
                textWithEmail.getStringAnnotations(offset, offset)
                    .firstOrNull()
                    ?.takeIf { it.tag == "tag:email" }
                    ?.let { actions.onEmailClick(it.item) }
            }
        )

        // Takes whatever height the column has left, pushing the button down to its bottom edge.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            text = stringResource(id = R.string.actionButton),
            onClick = { actions.onInfo() },
            size = ButtonSize.MEDIUM,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
