/*
 * Carries an Android Uri as a ChatSettings value and adds no behavior of its own.
 */
package app.chat

import android.net.Uri

class UriAttachment(val uri: Uri): ChatSettings
