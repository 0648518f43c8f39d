/*
 * View-state event telling the fragment that a download finished, with its URI and optional file
 * name.
 */
package ru.telvolin.profile.ui.common

import android.net.Uri

class FinishFileDownload(val uri: Uri, val fileName: String?) : ProfileBase()
