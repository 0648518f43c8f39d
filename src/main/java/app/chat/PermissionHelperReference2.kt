/*
 * Reads the fragment's permission helper afresh each time get is called.
 */
package app.chat

/**
 * Ссылка на свойство [ChatImageFragment.permissionHelper]
 */
internal class PermissionHelperReference2(val receiver:ChatImageFragment) {
    fun get(): PermissionHelper = receiver.permissionHelper
}
