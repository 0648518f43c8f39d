/*
 * Holds one immutable snapshot of the profile screen. All three fetch flags start as true, so a
 * new state reads as loading.
 */
package ru.telvolin.profile.view

internal data class MtsProfileViewState(
    val user: ProfileUserUi? = null,
    val cashbackInfo: CashbackInfo? = null,
    val premiumInfo: PremiumInfoUi? = null,
    val error: Throwable? = null,
    val isProfileFetching: Boolean = true,
    val isCashbackFetching: Boolean = true,
    val isPremiumFetching: Boolean = true,
)
