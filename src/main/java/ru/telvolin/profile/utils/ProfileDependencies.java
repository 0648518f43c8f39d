package ru.telvolin.profile.utils;

import java.util.concurrent.ExecutorService;
import kotlin.Lazy;
import kotlin.LazyKt;
import ru.telvolin.profile.ProfileSdk;
import ru.telvolin.profile.core.metrica.MetricaReporter;
import ru.telvolin.profile.core.net.NetworkChecker;

public abstract class ProfileDependencies {

    /**
     * One shared instance for all users, built by LazyFactory from ExecutorProvider.INSTANCE.
     */
    public static final Lazy<ExecutorService> DEFAULT_LOGGER = LazyKt.lazy(ExecutorProvider.INSTANCE);

    /**
     * The SDK's network checker, for views that the host app inflates.
     */
    public static NetworkChecker networkChecker() {
        return ProfileSdk.INSTANCE.getNetworkClient();
    }

    /**
     * The SDK's analytics reporter, for views that the host app inflates.
     */
    public static MetricaReporter metricaReporter() {
        return ProfileSdk.INSTANCE.getMetricaReporter();
    }
}
