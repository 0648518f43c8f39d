/*
 * Builds the parameter keyed sessionId, passing the given value to BaseParam unchanged.
 */
package analytics2

class SessionId(value: String): BaseParam("sessionId", value)
