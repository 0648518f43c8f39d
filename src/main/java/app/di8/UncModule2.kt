/*
 * Wires UNC: a UncClientImpl built on the push client is wrapped by Unc.create, and the
 * process-wide lifecycle owner is exposed for whole-app foreground and background changes.
 */
package app.di8

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.push2.PushSdkClient
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.UncClient
import ru.telvolin.push.unc.UncClientImpl

class UncModule2 {
    fun provideProcessLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

    fun provideUnc(uncClient: UncClient): Unc = Unc.create(uncClient)

    fun provideUncClient(pushSdkClient: PushSdkClient): UncClient = UncClientImpl(pushSdkClient)
}
