package viewutils

import android.view.View
import app.ui.util.setOnSingleClickListener

/** Runs [action] on a tap; further taps within a second of it are ignored. */
fun View.onSingleClick(action: (View) -> Unit) = setOnSingleClickListener { action(it) }
