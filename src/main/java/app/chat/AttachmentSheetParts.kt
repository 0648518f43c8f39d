package app.chat

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import app.ui.icons.IconType
import kotlinx.parcelize.Parcelize

/**
 * A row of the conversation's action sheet: its title and icon, and for a retry or delete row the
 * file message it is about.
 */
@Parcelize
data class ChatModalActionItem(
    val title: String,
    val leftCellContent: ChatLeftCellContentData? = null,
    val messageId: String? = null,
    val isImage: Boolean = false,
) : Parcelable

/** Reads a [ChatLeftCellContentData] as it writes itself: the type's name, a flag, the drawable. */
class ChatLeftCellContentDataCreator : Parcelable.Creator<ChatLeftCellContentData> {
    override fun createFromParcel(source: Parcel): ChatLeftCellContentData {
        val type = IconType.valueOf(source.readString().orEmpty())
        return ChatLeftCellContentData(type, if (source.readInt() == 1) source.readInt() else null)
    }

    override fun newArray(size: Int): Array<ChatLeftCellContentData?> = arrayOfNulls(size)
}

/** The action sheet, as the reader of its rows names it. */
internal typealias ChatModalFragment = ChatActionBottomSheet

/**
 * Keeps [view]'s bottom padding at the navigation bar's height while [owner]'s view lives, so the
 * sheet's last row stays above it; [onBottom], if given, gets the height instead.
 */
class SelectOsRunnable(view: View, owner: LifecycleOwner, onBottom: ((Int) -> Unit)?) {
    init {
        val padding = view.paddingBottom
        TransparentSystemInsetsTracker(view, owner, onBottom ?: { bottom -> view.updatePadding(bottom = padding + bottom) })
    }
}
