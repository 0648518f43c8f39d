/*
 * setValue updates the LiveData synchronously, which LiveData allows only on the main thread.
 * LiveDataUtils offers the same operation for a non-null Boolean.
 */
package ru.telvolin.profile.utils

import androidx.lifecycle.MutableLiveData

internal fun MutableLiveData<Boolean?>.setLiveValue(value: Boolean?) {
    setValue(value)
}

internal object LiveDataUtils {
    fun setLiveValue(liveData: MutableLiveData<Boolean>, value: Boolean) {
        liveData.value = value
    }
}
