/*
 * Navigation events for the DLC tab, either plain or carrying a Dlc.
 */
package app.dlcs

import app.content.Dlc
import navigation.NavEvent

sealed interface DlcTabKey : NavEvent {
    object DlcTabKeyDefault : DlcTabKey
    class DlcTabKeyWithDlc(val dlc: Dlc) : DlcTabKey
}
