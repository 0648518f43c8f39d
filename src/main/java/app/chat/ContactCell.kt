/*
 * Holds one phone contact row with its number, description text, drawable icon and click action;
 * toString labels it "Cell" and lists every field.
 */
package app.chat

import androidx.annotation.DrawableRes
import app.model3.PhoneNumber
import text.TextResolver

data class ContactCell(
    val phone: PhoneNumber,
    val description: TextResolver,
    @DrawableRes val icon: Int,
    val onClick: LaunchObserversAction,
) {

    override fun toString() =
        "Cell(phone=$phone, description=$description, icon=$icon, onClick=$onClick)"
}
