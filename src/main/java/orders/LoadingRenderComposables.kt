/*
 * Holds ready-made composable lambdas for the loading state. The header lambda draws a full-width,
 * centered LoadingIndicator and does not use the HeaderScope it receives. The preview builds a
 * LoadingRender for the Actual tab with a stub FragmentManager and ignores tab selection.
 */
package orders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import app.badge2.LoadingIndicator
import scope.HeaderScope

object LoadingRenderComposables {
    val headerLambda: @Composable HeaderScope.() -> Unit = { HeaderLambda.renderLoadingHeader(this) }
    private val previewLambda: @Composable () -> Unit = { PreviewLambda.renderPreview() }

    object HeaderLambda {
        @Composable
        fun renderLoadingHeader(scope: HeaderScope) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
    }

    object PreviewLambda {
        @Composable
        fun renderPreview() {
            // render receives only a tab-select lambda here, and noOpTabSelect drops the tag.
            LoadingRender(FragmentTags.Actual, fragmentManager = PreviewFragmentStub())
                .render { noOpTabSelect(it) }
        }

        private fun noOpTabSelect(tag: FragmentTags) {
            // no-op lambda
        }

        /**
         * An empty FragmentManager subclass, so the preview can build LoadingRender without a real
         * host.
         */
        class PreviewFragmentStub : FragmentManager()
    }
}
