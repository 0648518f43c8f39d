package customerevent

/** The customer event screen's address copy goes through the orders' system-clipboard copier. */
typealias ClipboardCopier = order.ui.CopyTextToClipboard

/** The copier that app/di4/AppModules registers under this package's name. */
typealias ClipboardHelper = order.ui.ClipboardHelper
