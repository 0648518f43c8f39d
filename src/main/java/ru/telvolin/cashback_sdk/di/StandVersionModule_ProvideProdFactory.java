/*
 * Exposes the module's provideProd result, a zero-argument function that yields
 * EcoModuleConfig.StandVersion, as a Dagger factory. get() and the static provideProd both call
 * the module again each time, with no caching.
 */
package ru.telvolin.cashback_sdk.di;

import app.cashback.core.EcoModuleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function0;

public final class StandVersionModule_ProvideProdFactory implements Factory<Function0<EcoModuleConfig.StandVersion>> {
  private final StandVersionModule module;

  public StandVersionModule_ProvideProdFactory(StandVersionModule module) {
    this.module = module;
  }

  @Override
  public Function0<EcoModuleConfig.StandVersion> get() {
    return provideProd(module);
  }

  public static StandVersionModule_ProvideProdFactory create(StandVersionModule module) {
    return new StandVersionModule_ProvideProdFactory(module);
  }

  public static Function0<EcoModuleConfig.StandVersion> provideProd(StandVersionModule instance) {
    // A null function from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProd());
  }
}
