/*
 * Base for analytics parameters, exposing a fixed name and value through NameValue.
 */
package analytics2

import app.header.NameValue

sealed class BaseParam(
    private val paramName: String,
    private val paramValue: String
): NameValue {
    override val name get() = paramName
    override val value get() = paramValue
}
