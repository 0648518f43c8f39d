package ru.telvolin.push.presentation.ui

import android.content.Intent
import androidx.annotation.Keep
import ru.telvolin.push.sdk.SdkCallback

@Keep
interface Contract {

    /**
     * Marker interface with no members.
     */
    @Keep
    interface View
    /**
     * Each method takes the intent that opened the activity. Push data is read from its extras.
     */
    @Keep
    interface Presenter {
        /**
         * Метод для отправки аналитического события EventPushPlayTap.
        */

        fun sendAnalyticsPlayTap(intent: (Intent))

        /**
         * Метод для отправки аналитики нажатия на пуш уведомление.
        */

        fun sendAnalyticsPushTap(intent: Intent)

        /**
         * Метод для отправки callback о том, что пушнотификэшн был открыт.
        */

        fun sendCallbackOpened(intent: Intent)

        /**
         * Метод для дополнения URL токеном доступа (Seamless).
        */

        fun makeUpUrl(redirectUri: (String), callback: (SdkCallback<String>))
    }
}
