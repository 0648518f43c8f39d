/*
 * Turns the configured referrer into a Referrer, or returns null when none is set.
 */
package app.chat

import app.model3.Referrer

class FileTypeResolver(private val config: SupportConfig) : Function0<Referrer?> {
   override fun invoke(): Referrer? {
      return config.referrer?.let { Referrer.of(it) }
   }
}
