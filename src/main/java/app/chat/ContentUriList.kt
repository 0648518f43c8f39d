/*
 * Wraps a list of ContentUri values in one object.
 */
package app.chat

class ContentUriList(val uris: List<ContentUri>)
