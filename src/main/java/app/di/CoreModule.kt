/*
 * Creates the base services for time, device information and coroutine dispatchers; as an object,
 * its functions need no instance, and every call returns a new instance.
 */
package app.di

import app.buildconfig.AndroidDeviceInfo
import app.buildconfig.DeviceInfo
import app.coroutine2.DefaultDispatcherProvider
import app.coroutine2.DispatcherProvider
import app.time.Clock
import app.time.SystemClock2

internal object CoreModule {
    internal fun provideTimeSource(): Clock {
        return SystemClock2()
    }

    internal fun provideBuildConfig(): DeviceInfo {
        return AndroidDeviceInfo()
    }
    internal fun provideDispatchers(): DispatcherProvider {
        return DefaultDispatcherProvider()
    }

}
