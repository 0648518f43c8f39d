/*
 * Dagger factory that builds a new TokensInteractorImpl for each get call, using a repository
 * drawn from the injected provider. The static create method wraps a provider, and newInstance
 * builds the interactor straight from a repository.
 */
package app.util2;

import dagger.internal.Factory;

import javax.inject.Provider;

import token.repository.TokensRepository;

public final class ModelFactory implements Factory<TokensInteractorImpl> {
   private final Provider<TokensRepository> provider;

   public ModelFactory(Provider<TokensRepository> provider) {
      this.provider = provider;
   }

   public static ModelFactory create(Provider<TokensRepository> provider) {
      return new ModelFactory(provider);
   }

   public static TokensInteractorImpl newInstance(TokensRepository tokensRepository) {
      return new TokensInteractorImpl(tokensRepository);
   }

   @Override
   public TokensInteractorImpl get() {
      // The provider is asked again on every call, so whether the repository is shared depends on
      // that provider.
      return newInstance(this.provider.get());
   }
}
