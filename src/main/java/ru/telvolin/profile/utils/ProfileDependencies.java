package ru.telvolin.profile.utils;

import lazy.Lazy;
import lazy.LazyFactory;

public abstract class ProfileDependencies {

    /**
     * One shared instance for all users, built by LazyFactory from ExecutorProvider.INSTANCE.
     */
    public static final Lazy DEFAULT_LOGGER = LazyFactory.create(ExecutorProvider.INSTANCE);
}
