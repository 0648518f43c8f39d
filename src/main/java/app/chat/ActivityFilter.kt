/*
 * Casts a fragment to t_2, giving null when it isn't one.
 */
package app.chat

import androidx.activity.t_2
import androidx.fragment.app.Fragment

object ActivityFilter : Function1<Fragment, t_2?> {
  override fun invoke(fragment: Fragment): t_2? = fragment as? t_2
}
