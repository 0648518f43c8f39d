package platform

/**
 * Shares a text with a link through the system chooser.
 */
interface NetworkMonitor {
    fun shareText(title: String?, url: String)
}
