/*
 * Treats a null Boolean as false, so only true returns true.
 */
package push.helpers

internal fun Boolean?.isTrue() = this == true
