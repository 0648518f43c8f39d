/*
 * Holds eight account-type flags, all false by default, which initialize stores and getRepository
 * falls back to when none was set.
 */
package ru.telvolin.sso.account

public class SSOAccountConfig public constructor(
    val isOnlyMtsAccountAllowed: Boolean = false,
    val isFixedNumbersAllowed: Boolean = false,
    val isVirtualNumberAllowed: Boolean = false,
    val isMgtsAllowed: Boolean = false,
    val isLbsvAllowed: Boolean = false,
    val isMrmskAllowed: Boolean = false,
    val isEmailAllowed: Boolean = false,
    val isCISAllowed: Boolean = false
) {
    companion object
}
