package ru.telvolin.push.unc

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.Keep
import app.zenbedex.binding.UncPresenter
import ru.telvolin.push.sdk.SdkCallback

/**
 * The notification centre (UNC): a web feed of the user's messages and their unread count.
 */
@Keep
interface Unc {

    fun getVersion(): String

    fun setup(parent: ViewGroup, savedInstanceState: Bundle?, onNavigationUpListener: OnNavigationUpListener?)

    fun unreadCount(callback: SdkCallback<Int>)

    @Keep
    fun interface OnNavigationUpListener {
        fun onNavigationUp()
    }

    companion object {
        fun create(uncClient: UncClient): Unc = UncPresenter(uncClient)
    }
}
