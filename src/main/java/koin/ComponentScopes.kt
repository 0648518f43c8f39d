/*
 * Returns the receiver's own scope for Ha.a_2 or Na.b_2, otherwise one reached through g().d().
 */
package koin

import android.content.ComponentCallbacks

fun ComponentCallbacks.scopeOf(): Xa.a_2 =
    when (this) {
        is Ha.a_2 -> scope
        is Na.b_2 -> scope
        is Na.a_2 -> b().g().d()
        else -> Oa.b_2.get().g().d()
    }
