/*
 * Holds per-dialog state in a ViewModel, so it survives configuration changes.
 */
package ru.telvolin.design

import androidx.lifecycle.ViewModel

open class DialogViewModel : ViewModel() {
    var isReady = false
    var title: String? = null
    var subtitle: String? = null
    var statusBarColor: Int? = null
}
