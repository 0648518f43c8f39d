/*
 * Builds a ChatActionBottomSheet with two action items and a result key, attaches it to a themed
 * activity, lays out its list by hand, and clicks each row. The activity's fragment manager
 * collects every result posted under that key in order, so results[0] and results[1] belong to the
 * first and second click. The second row carries a message id and an image flag, and both must
 * come back in its Bundle alongside the action.
 */
package app.chat

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.ui.icons.IconType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.cells.MTSCell
import testing.addContent
import testing.themedActivity

/** The conversation's action sheet: a row per action; a tap hands the action and its file to the result key. */
@RunWith(RobolectricTestRunner::class)
class AttachmentSheetTest {

    @Test
    fun aTappedRowIsHandedBackUnderTheResultKey() {
        val activity = themedActivity()
        val results = mutableListOf<Bundle>()
        // Registered before the sheet is added, so no result posted by a click is missed.
        activity.supportFragmentManager.setFragmentResultListener("chat:result", activity) { _, result -> results += result }
        val sheet = ChatActionBottomSheet().withArgs(
            "buttons" to arrayListOf(
                ChatModalActionItem(activity.getString(R.string.chat_attachment_gallery), ChatLeftCellContentData(IconType.ICON, R.drawable.ic_gallery)),
                ChatModalActionItem(activity.getString(R.string.retrySendFile), messageId = "m-7", isImage = true),
            ),
            "ChatModalActionFragment:result_key" to "chat:result",
        )
        activity.addContent(sheet)
        ShadowLooper.idleMainLooper()

        // Measuring and laying out at 1080×1920 binds view holders for both rows. cell() needs
        // those holders, because findViewHolderForAdapterPosition returns null for an unbound
        // position.
        val rows = sheet.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(2, rows.adapter!!.itemCount)
        rows.cell(0).performClick()
        rows.cell(1).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("open_gallery", results[0].getString("ChatModalActionFragment:open_gallery"))
        assertEquals("retry_send", results[1].getString("ChatModalActionFragment:retry_send_file"))
        assertEquals("m-7", results[1].getString("ChatModalActionFragment:message_id"))
        assertEquals(true, results[1].getBoolean("ChatModalActionFragment:is_image"))
    }

    /**
     * Fails through !! if the position has no bound holder, and fails the cast if the row's root
     * view is not an MTSCell.
     */
    private fun RecyclerView.cell(position: Int): MTSCell =
        findViewHolderForAdapterPosition(position)!!.itemView as MTSCell
}
