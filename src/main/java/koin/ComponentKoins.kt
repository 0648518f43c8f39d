/*
 * Uses the receiver's own b() when it is an Na.a_2, else Oa.b_2.get().
 */
package koin

import android.content.ComponentCallbacks

fun ComponentCallbacks.koinOf(): Ma.a_2 =
    when (this) {
        is Na.a_2 -> b()
        else -> Oa.b_2.get()
    }
