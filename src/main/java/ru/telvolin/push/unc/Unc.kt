package ru.telvolin.push.unc

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.Keep
import app.unc.binding.UncPresenter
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
        @Volatile
        private var appName: String = ""

        /**
         * The app's name, which the notification centre's page asks for and is posted with.
         */
        fun b(): String = appName

        fun create(uncClient: UncClient): Unc {
            appName = uncClient.appName
            return UncPresenter(uncClient)
        }
    }
}
