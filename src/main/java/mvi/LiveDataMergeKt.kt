/*
 * Merges several LiveData sources into one that re-emits whichever source last produced a value.
 */
package mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

public fun <T> merge(vararg sources: LiveData<out T>): LiveData<out T> {
    val mediator = MediatorLiveData<T>()
    sources.forEach {
        mediator.addSource(it) { value ->
            mediator.value = value
        }
    }
    return mediator
}
