package ru.telvolin.profile.view;

import ru.telvolin.profile.data.model.PremiumInfo;

/**
 * Состояние {@link MtsProfileView}.
 */
public final class ProfileState {

    /**
     * Информация о премиум подписке.
     *
     * @see PremiumInfo
     */
    public final PremiumInfo premiumInfo;

    /**
     * Информация о кэшбэке.
     *
     * @see CashbackInfo
     */
    public final CashbackInfo cashback;

    /**
     * Fields are final, so a change of visibility or data needs a new ProfileState.
     */
    public final boolean isVisible;

    /**
     * Создаёт новый экземпляр {@link ProfileState} без данных и с {@code isVisible = true}.
     */
    public ProfileState() {
        this(null, null, true);
    }

    /**
     * Создаёт новый экземпляр {@link ProfileState}
     * @param premiumInfo Премиум подписка.
     * @param cashback    Кэшбэк.
     * @param isVisible   Флаг видимости.
     */
    public ProfileState(PremiumInfo premiumInfo,
                        CashbackInfo cashback,
                        boolean isVisible
    ) {
        // Renderers must accept null premiumInfo and cashback, since the no-arg constructor leaves
        // both null.
        this.premiumInfo = premiumInfo;
        this.cashback = cashback;
        this.isVisible = isVisible;
    }
}
