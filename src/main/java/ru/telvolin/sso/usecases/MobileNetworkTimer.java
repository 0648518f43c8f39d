package ru.telvolin.sso.usecases;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telvolin.sso.account.ServiceLocator;
import ru.telvolin.sso.logger.SSOLog;
import ru.telvolin.sso.logger.SSOLogCategory;
import ru.telvolin.sso.logger.SSOLogger;

/**
 * Таймер для проверки переключения DataSource на MobileNetwork
 *
 * @see HheWifiUseCase
 *
 * @param useCase ссылка на {@link HheWifiUseCase}, где вызывается данный таймер
 *
 * @param onTimeout событие истечения таймера
 */
public final class MobileNetworkTimer extends CountDownTimer {

    public final HheWifiUseCase useCase;
    public final Function1<? super HHEParams, Unit> onTimeout;

    public MobileNetworkTimer(HheWifiUseCase useCase, Function1<? super HHEParams, Unit> onTimeout) {
        // Total and interval are both 2000 ms, so the wait is two seconds; onTick does no work.
        super(2000, 2000);
        this.useCase = useCase;
        this.onTimeout = onTimeout;
    }

    @Override
    public void onTick(long l) {
        // NOOP
    }

    @Override
    public void onFinish() {
        SSOLogger logger = ServiceLocator.INSTANCE.getLogger();
        // The logger can be unset; logging is then skipped.
        if (logger != null) {
            logger.log(new SSOLog.Debug("[HHE] Can't switch to mobile network", SSOLogCategory.SYSTEM));
        }
        // Unregisters the network callback before reporting the timeout; onTimeout receives null.
        useCase.unregisterNetworkCallback();
        onTimeout.invoke(null);
    }
}
