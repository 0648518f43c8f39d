/*
 * Delivers each set value at most once. setValue raises a pending flag, and a wrapped observer
 * forwards the value only if it clears that flag. With several observers, only the first notified
 * gets the value, and an observer re-subscribing later receives nothing.
 */
package ru.telvolin.sso.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SingleEventLiveData preventing event resend by multiple use
 */
internal class SingleEventLiveData : MutableLiveData<Any?>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: Any?) {
        // The flag is set first because LiveData dispatches to observers synchronously inside
        // super.setValue.
        pending.set(true)
        super.setValue(value)
    }
}
