package app.chat

/** The appeal's close request is running: its button shows the loader. */
object ShowLoaderAction : ChatStateListener

/** The server closed the appeal. */
object ShowInfoSnackbarAction : ChatStateListener

/** The appeal could not be closed. */
object ShowWarningSnackbarAction : ChatStateListener
