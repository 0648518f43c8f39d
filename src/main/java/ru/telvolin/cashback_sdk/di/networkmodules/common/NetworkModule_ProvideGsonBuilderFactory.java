/*
 * Supplies GsonBuilder from NetworkModule.provideGsonBuilder, which takes no inputs; the result
 * must be non-null.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Builds gson builder
 * Satisfies the following types:
 * <ul>
 *     <li> {@link GsonBuilder} </li>
 * </ul>
 */
public final class NetworkModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
    private final NetworkModule module;

    @Override
    public GsonBuilder get() {
        // No providers are involved, so each call simply runs the module method again.
        return provideGsonBuilder(module);
    }

    public NetworkModule_ProvideGsonBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideGsonBuilderFactory create(NetworkModule module) {
        return new NetworkModule_ProvideGsonBuilderFactory(module);
    }

    public static GsonBuilder provideGsonBuilder(NetworkModule module) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideGsonBuilder());
    }
}
