package feed2

import com.google.android.material.datepicker.MaterialDatePicker
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.SheetDialogFragment
import ru.telvolin.design.Snackbar2
import ru.telvolin.design.Snackbars

// ScreenHost's members under the names the UI events (ui.event2) call; inside each factory `this`
// is the host. The has* ones show nothing and return false while another dialog is up.

fun ScreenHost.showModalCard(card: ScreenHost.() -> BaseModalCardFragment): Boolean = hasTitle(card)

fun ScreenHost.showModalPage(sheet: ScreenHost.() -> SheetDialogFragment): Boolean = hasDivider(sheet)

fun ScreenHost.showDatePicker(picker: ScreenHost.() -> MaterialDatePicker<*>): Boolean = hasBadge(picker)

fun ScreenHost.showSnackbar(snackbar: ScreenHost.() -> Snackbar2.SnackbarConfig) = applyStyle(snackbar)

internal fun ScreenHost.showToast(toast: ScreenHost.() -> Snackbars.Builder) = applyAction(toast)
