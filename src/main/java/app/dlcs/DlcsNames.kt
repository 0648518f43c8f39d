package app.dlcs

/** The Online tab's DLC list under the names that its module and fragment give it. */
internal typealias DlcUi = DlcsUi

internal typealias DlcFeature = DlcsFeature

internal typealias DlcPresenter = DlcsPresenter

/** Opens a chosen DLC in the tab, or goes back to the list. */
typealias DlcNavigator = TabEventHandler
