/*
 * Sealed root for response content; ArrayData and ObjectData extend it.
 */
package app.model

sealed class ContentData
