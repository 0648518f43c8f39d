/*
 * Resolves the PushSdkClient registered with PushSdk.DEFAULT, or a PushSdkClientStub when none is
 * registered.
 */
package app.di8

import android.content.Context
import app.push2.PushSdkClient
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.PushSdkClientStub
import ru.telvolin.push.sdk.PushSdkLogger

class PushSdkClientModule {
    fun providePushSdkClient(context: Context): PushSdkClient =
        PushSdk.DEFAULT.getClient() ?: PushSdkClientStub(context)

    /**
     * The result may be null.
     */
    fun providePushSdkLogger(pushSdkClient: PushSdkClient): PushSdkLogger? = pushSdkClient.logger
}
