/*
 * Wraps a resolveOrNull lookup of a Logger in the default container as a private lambda.
 */
package app.chat

import support.Logger

private val ConfigProvider = {
    ChatDefaults.container.resolveOrNull<Logger>()
}
