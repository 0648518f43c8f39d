/*
 * Provides a FileInfo each time get is called.
 */
package support

import app.model3.FileInfo

interface SourceHolder {
    fun get(): FileInfo
}
