package ru.telvolin.push.unc.presentation

import android.os.Bundle
import android.view.ViewGroup

import androidx.annotation.Keep

import ru.telvolin.push.unc.Unc

/**
 * API для управления внешним видом и разметкой UNC.
 * @suppress Internal API
 */
@Keep
interface UncView {

    /**
     * Builds the UNC layout inside container; extras and the navigation listener may both be null.
     */
    fun onSetup(container: ViewGroup, extras: Bundle?, onNavigationUpListener: Unc.OnNavigationUpListener?)

    fun onCreate()

    fun onDestroy()
}
