package platform

import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import app.platform.OnBackPressedEventDispatcher
import app.platform.addBackPressedCallback as addAppBackPressedCallback
import kotlin.properties.ReadWriteProperty

/** The event detail screen imports these from platform; they live in app.platform. */
fun <T> viewBindingLazy(): ReadWriteProperty<Fragment, T> = app.platform.viewBindingLazy()

fun OnBackPressedDispatcher.addBackPressedCallback(eventDispatcher: OnBackPressedEventDispatcher) =
    addAppBackPressedCallback(eventDispatcher)
