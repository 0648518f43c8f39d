/*
 * Supplies InnerTokenApi the same way as the access-token counterpart: it takes Retrofit from the
 * provider, calls AccessTokenRepoModule.provideInnerTokenRemoteAPI, then checks the result is
 * non-null.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.telvolin.cashback_sdk.data.network.InnerTokenApi;

/**
 * Builds remote api for inner token methods
 * Satisfies the following types:
 * <ul>
 *     <li> {@link InnerTokenApi} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link Retrofit} </li>
 * </ul>
 */
public final class AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory implements Factory<InnerTokenApi> {
    private final AccessTokenRepoModule module;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public InnerTokenApi get() {
        // Retrofit is requested from the provider on every call, so whether the Retrofit instance
        // is shared is decided by that provider.
        return provideInnerTokenRemoteAPI(module, retrofitProvider.get());
    }

    public AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory(AccessTokenRepoModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory create(AccessTokenRepoModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory(module, retrofitProvider);
    }

    /**
     * The static form lets callers build the API from an existing module and Retrofit without
     * going through a Provider.
     */
    public static InnerTokenApi provideInnerTokenRemoteAPI(AccessTokenRepoModule module, Retrofit retrofit) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideInnerTokenRemoteAPI(retrofit));
    }
}
