/*
 * Wraps a slave id string. value returns that same string unchanged.
 */
package app.model3

@JvmInline
public value class SlaveId(val slaveId: String) {
    val value: String get() = slaveId
}
