package presentation

/** The start screen's presenter, as MineZoActivity names it. */
typealias MainPresenter = app.minezo.ui.StartupPresenter

/** A flower store held as a view model, and the binder, under the names the screens use. */
typealias FeatureViewModel<Intention, Effect, State, SideEffect> = platform.FlowerViewModel<Intention, Effect, State, SideEffect>
typealias Binder = binder.Binder
typealias ScreenBinder = binder.Binder
