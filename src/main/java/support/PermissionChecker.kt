/*
 * Checks whether a permission set is granted, and requests it.
 */
package support

import app.model3.PermissionSet

interface PermissionChecker {
    fun hasPermissions(permissionSet: PermissionSet): Boolean
    fun requestPermissions(permissionSet: PermissionSet)
}
