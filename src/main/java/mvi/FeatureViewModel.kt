package mvi

import platform.FlowerViewModel

/** A flower store held as a view model, under the names the features use. */
typealias FeatureViewModel<Intention, Effect, State, SideEffect> = FlowerViewModel<Intention, Effect, State, SideEffect>
typealias StoreViewModel<Intention, Effect, State, SideEffect> = FlowerViewModel<Intention, Effect, State, SideEffect>

/** The binder under the features' name for it. */
typealias Binder = binder.Binder
