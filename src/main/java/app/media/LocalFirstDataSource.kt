/*
 * Opens media from an existing local file when the request's key names one, and otherwise from the
 * upstream source. Whichever source `open` picks is kept, and later `read`, `getUri` and `close`
 * calls go to it until `close` clears it. The nested factory builds each instance from a file
 * source and the upstream factory, which must be set first.
 */
package app.media

import android.content.ContentResolver
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.File

class LocalFirstDataSource(
  private val localDataSource: DataSource,
  private val upstreamDataSource: DataSource
) : DataSource {
  private var currentDataSpec: DataSpec? = null
  private var currentDataSource: DataSource? = null

  override fun open(dataSpec: DataSpec): Long {
    val opened = openSource(dataSpec)
    // The length the caller asked for wins; the opened source's length is used only when the
    // request leaves it unset.
    return dataSpec.length.takeIf { it != C.LENGTH_UNSET.toLong() } ?: opened
  }

  override fun getUri(): Uri? {
    return currentDataSource?.uri
  }

  override fun close() {
    // Closing before any open does nothing, and the finally block clears the state even if the
    // underlying close throws.
    val current = currentDataSource ?: return
    try {
      current.close()
    } finally {
      currentDataSpec = null
      currentDataSource = null
    }
  }

  override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
    // Reading with no open source reports end of input instead of failing.
    val current = currentDataSource ?: return C.RESULT_END_OF_INPUT
    return current.read(buffer, offset, length)
  }

  /**
   * Both sources get the listener because either one may be picked by a later open.
   */
  override fun addTransferListener(transferListener: TransferListener) {
    localDataSource.addTransferListener(transferListener)
    upstreamDataSource.addTransferListener(transferListener)
  }

  private fun openSource(dataSpec: DataSpec): Long {
    // A key holding the URI of an existing local file is read from the local source
    val spec = dataSpec.key?.let(Uri::parse)
    val (opened, openedSpec) = if (spec != null && spec.isLocalFile) {
      localDataSource to dataSpec.withUri(spec)
    } else {
      upstreamDataSource to dataSpec
    }
    currentDataSource = opened
    currentDataSpec = openedSpec
    return opened.open(openedSpec)
  }

  /**
   * True only for a file-scheme URI whose path exists on disk at the moment of the check.
   */
  private val Uri.isLocalFile: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE && path != null && File(path!!).exists()

  class LocalFirstDataSourceFactory : DataSource.Factory {
    private var localFactory: DataSource.Factory? = null
    private var upstreamFactory: DataSource.Factory? = null

    fun setUpstreamDataSourceFactory(
      upstreamFactory: DataSource.Factory
    ): LocalFirstDataSourceFactory {
      this.upstreamFactory = upstreamFactory
      return this
    }

    override fun createDataSource(): LocalFirstDataSource {
      val fileDataSource = localFactory?.createDataSource() ?: FileDataSource()
      // Throws IllegalArgumentException if setUpstreamDataSourceFactory was never called.
      val upstreamDataSource = requireNotNull(upstreamFactory?.createDataSource())
      return LocalFirstDataSource(
        localDataSource = fileDataSource,
        upstreamDataSource = upstreamDataSource
      )
    }
  }

}
