/*
 * Sealed base that pairs a fixed parameter name with a string value and exposes both through
 * NameValue.
 */
package client.params

import app.header.NameValue

internal sealed class KeyValueParam(
    override val name: String, override val value: String
) : NameValue
