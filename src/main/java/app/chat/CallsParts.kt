package app.chat

import android.os.Parcel
import android.os.Parcelable
import analytics5.SupportScreen
import app.model3.PhoneNumber
import ru.telvolin.design.cells.MTSCell

/** The phones screen, as the view model factory's holder names it. */
typealias SessionHandle = ChatListFragment

/** Reads a [Cell] in the order [Cell.writeToParcel] writes it: phone, description, icon. */
class CellCreator : Parcelable.Creator<Cell> {
    override fun createFromParcel(source: Parcel): Cell {
        val phone = source.readString().orEmpty()
        val description = source.readString().orEmpty()
        return Cell(source.readInt(), phone, description)
    }

    override fun newArray(size: Int): Array<Cell?> = arrayOfNulls(size)
}

/** Reports a support screen event, under the names the phones screen's steps call. */
fun CallbackInvoker.sendEventScreen(event: SupportScreen) = reportEvent(event)

/** A phones row's setters, as the phones list calls them. */
fun MTSCell.setTitle(phone: PhoneNumber) { title = phone.string }

fun MTSCell.setSubtitle(value: String) { subtitle = value }

fun MTSCell.setLeftDrawable(value: Int) { leftDrawable = value }

fun MTSCell.setLeftIconCustomBackground(value: Int) { leftIconCustomBackground = value }
