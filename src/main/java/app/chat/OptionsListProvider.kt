/*
 * Builds an OptionsList from the container's context, host name and the IdProvider's ids, or
 * returns null when the container has no IdProvider or it gives no ids.
 */
package app.chat

import android.content.Context
import options.OptionsList
import support.IdProvider

object OptionsListProvider : Function0<OptionsList?> {
  override fun invoke(): OptionsList? {
    val container = ChatDefaults.container
    val idProvider = container.getOrNull(IdProvider::class)
    val ids = idProvider?.getIds()
    return if (ids != null && !ids.isEmpty()) {
      OptionsList(
          container.get(Context::class),
          ids,
          container.get(HostSettings::class).getHostNameOrDefault(),
      )
    } else {
      null
    }
  }
}
