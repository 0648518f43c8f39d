/*
 * Lays out a scrolling error screen with the retry block and Support 24 dp apart. It uses the same
 * insets as the other refund screens but reads no screen holder itself.
 */
package refund.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SomethingWentWrong(
    contentPadding: PaddingValues,
    isRetrying: State<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding)
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isRetrying is passed on as a State rather than its value, so its value is read inside
        // RetryRefund and a change recomposes there rather than this whole column.
        RetryRefund(loadingState = isRetrying)
        Spacer(Modifier.height(24.dp))
        Support()
    }
}
