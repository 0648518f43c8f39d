/*
 * Maps a FileType to its value, usable as a function reference in collection transforms.
 */
package app.chat

val ItemValueExtractor: (FileType) -> Any? = { it.value }
