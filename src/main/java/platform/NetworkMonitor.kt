package platform

/**
 * Shares a text with a link through the system chooser.
 */
interface NetworkMonitor {
    fun shareText(title: String?, url: String)

    /** [shareText] under the name the screens' stores call. */
    fun share(title: String?, url: String) = shareText(title, url)
}
