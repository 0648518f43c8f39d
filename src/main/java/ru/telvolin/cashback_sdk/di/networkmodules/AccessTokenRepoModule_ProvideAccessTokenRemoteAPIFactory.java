/*
 * Supplies AccessTokenApi by taking a Retrofit from its provider and passing it to
 * AccessTokenRepoModule.provideAccessTokenRemoteAPI, rejecting a null result.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.telvolin.cashback_sdk.data.network.AccessTokenApi;

/**
 * Builds remote api for access token methods
 * Satisfies the following types:
 * <ul>
 *     <li> {@link AccessTokenApi} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link Retrofit} </li>
 * </ul>
 */
public final class AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory implements Factory<AccessTokenApi> {
    private final AccessTokenRepoModule module;
    /**
     * Kept as a provider so Retrofit is fetched on each get() call rather than once at
     * construction.
     */
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public AccessTokenApi get() {
        return provideAccessTokenRemoteAPI(module, retrofitProvider.get());
    }

    public AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory(AccessTokenRepoModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static equivalent of the constructor. It only stores the module and provider, so nothing is
     * resolved until get().
     */
    public static AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory create(AccessTokenRepoModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory(module, retrofitProvider);
    }

    public static AccessTokenApi provideAccessTokenRemoteAPI(AccessTokenRepoModule module, Retrofit retrofit) {
        // A null from the module method raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideAccessTokenRemoteAPI(retrofit));
    }
}
