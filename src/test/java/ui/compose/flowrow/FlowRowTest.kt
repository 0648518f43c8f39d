/*
 * Lays out fixed-size boxes in a FlowRow and checks where the boxes land in the root, covering the
 * width wrap, a child's own wrap request and an empty row.
 */
package ui.compose.flowrow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowRowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun childThatDoesNotFitMovesToTheNextRowBelowTheTallestOne() {
        compose.setContent {
            FlowRow(modifier = Modifier.width(100.dp), verticalSpacing = 8.dp, horizontalSpacing = 10.dp) {
                Box(Modifier.size(40.dp, 20.dp).testTag("a"))
                Box(Modifier.size(40.dp, 30.dp).testTag("b"))
                Box(Modifier.size(40.dp, 20.dp).testTag("c"))
            }
        }

        compose.onNodeWithTag("b").assertLeftPositionInRootIsEqualTo(50.dp).assertTopPositionInRootIsEqualTo(0.dp)
        // c would start at 50 + 40 + 10 = 100 and end at 140, past the width of 100, so it begins
        // row two at x 0. That row's top is the first row's tallest child, 30, plus the vertical
        // spacing of 8, giving 38.
        compose.onNodeWithTag("c").assertLeftPositionInRootIsEqualTo(0.dp).assertTopPositionInRootIsEqualTo(38.dp)
    }

    @Test
    fun aChildAskingForAWrapOnTheFirstRowStartsTheNext() {
        val wrap = object : ParentDataModifier {
            // Ignores the incoming parent data and always hands FlowRowParentData with shouldWrap
            // set.
            override fun Density.modifyParentData(parentData: Any?) = FlowRowParentData(shouldWrap = true)
        }
        compose.setContent {
            FlowRow(modifier = Modifier.width(100.dp)) {
                Box(Modifier.size(40.dp, 20.dp))
                Box(Modifier.size(40.dp, 20.dp).then(wrap).testTag("b"))
            }
        }

        // Although b would fit beside a, the wrap request puts it at x 0, directly under the first
        // row's height of 20.
        compose.onNodeWithTag("b").assertLeftPositionInRootIsEqualTo(0.dp).assertTopPositionInRootIsEqualTo(20.dp)
    }

    @Test
    fun aRowWithNoChildrenTakesNoSpace() {
        compose.setContent { FlowRow(Modifier.testTag("row")) {} }

        // An empty FlowRow measures to zero height.
        compose.onNodeWithTag("row").assertHeightIsEqualTo(0.dp)
    }
}
