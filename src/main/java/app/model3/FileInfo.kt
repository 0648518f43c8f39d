/*
 * Pairs a display name with a file. Both lateinit fields throw if read before they are set.
 */
package app.model3

import java.io.File

public class FileInfo {

    public lateinit var name: String
    public lateinit var file: File
}
