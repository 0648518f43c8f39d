/*
 * Read-only balance snapshot holding the cashback amount, a premium flag and a had-credit flag.
 */
package ru.telvolin.cashback_sdk.domain.model.balance

class BalanceState(
    val balance: Int,
    val isPremium: Boolean,
    val hadCredit: Boolean
)
