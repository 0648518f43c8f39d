/*
 * A true flag shows the fragment's camera permission dialog; false calls dismissParentModal on the
 * fragment.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.design.dismissParentModal

internal class ShowLoadingHandler(private val fragment: WebViewFragment<*>) : (Boolean) -> Unit {

    override fun invoke(showLoading: Boolean) {
        if (showLoading) fragment.showCameraPermissionDialog()
        else fragment.dismissParentModal()
    }
}
