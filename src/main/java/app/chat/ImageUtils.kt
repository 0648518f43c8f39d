/*
 * Provides two image helpers: counting GIF frames by walking the GIF block structure, and decoding
 * a bitmap from a file descriptor. Decoding downsamples by a power of two relative to a 2000 px
 * limit, then rotates or mirrors the image to match its EXIF orientation. skipBytes is the shared
 * primitive that advances a stream by reading and discarding bytes. countGifFrames consumes the
 * stream it is given, so a caller needs a new or reset stream afterwards. decodeOrientedBitmap
 * reads the descriptor three times (bounds, pixels, EXIF) and restores the offset around the EXIF
 * read.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.system.Os
import android.system.OsConstants
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedInputStream
import java.io.FileDescriptor
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

object ImageUtils {

    /**
     * Longest-side target used to pick the sample size. The decoded side can still exceed it,
     * because the sample size is rounded down to a power of two: 5000 px gives 5000/2000 = 2, so
     * the decode is 2500 px.
     */
    private const val imageMaxSize = 2000

    @JvmStatic
    fun countGifFrames(inputStream: BufferedInputStream): Int {
        val header = ByteArray(6)
        // A short read leaves zero bytes in the header, which then fails the signature check.
        inputStream.read(header)
        val headerString = String(header)
        if (headerString != "GIF87a" && headerString != "GIF89a") {
            // not a gif
            return -1
        }

        // skipping screen description
        skipBytes(inputStream, 4)
        // Packed byte of the logical screen descriptor: bit 7 flags a global color table, and the
        // low 3 bits give its size exponent.
        var packed = inputStream.read()
        if (packed and 0x80 != 0) {
            // has global color table
            val globalColorTableSize = 2 shl (packed and 0x07)
            // The table holds 2 shl n entries of 3 bytes each; for example, n = 7 gives 256
            // entries, so 768 bytes are skipped.
            skipBytes(inputStream, 3 * globalColorTableSize)
        }
        skipBytes(inputStream, 1) // background color index
        skipBytes(inputStream, 1) // pixel aspect ratio

        var frameCount = 0

        // Each pass consumes one whole top-level block, until the trailer or an unexpected byte
        // ends the walk.
        while (true) {
            val blockIndicator = inputStream.read()
            when (blockIndicator) {
                // An extension is a label byte, then a sized header block, then data sub-blocks
                // ended by a zero-length one.
                0x21 -> {
                    // extension
                    skipBytes(inputStream, 1) // label
                    // At end of stream read returns -1; skipBytes ignores the negative size, the
                    // sub-block loop exits, and the next block byte is -1, which returns -1.
                    var blockSize = inputStream.read()
                    skipBytes(inputStream, blockSize) // block
                    do {
                        // read sub-blocks
                        blockSize = inputStream.read()
                        skipBytes(inputStream, blockSize)
                    } while (blockSize > 0)
                }
                // Each image descriptor counts as one frame once its position, size, optional
                // local color table, the following byte (the LZW minimum code size in the GIF
                // format) and its data sub-blocks have been skipped.
                0x2C -> {
                    // image descriptor
                    skipBytes(inputStream, 4) // left & top
                    skipBytes(inputStream, 4) // width & height
                    packed = inputStream.read()
                    if (packed and 0x80 != 0) {
                        val localColorTableSize = 2 shl (packed and 0x07)
                        skipBytes(inputStream, 3 * localColorTableSize)
                    }
                    skipBytes(inputStream, 1) // metadata
                    var blockSize: Int
                    do {
                        // read sub-blocks
                        blockSize = inputStream.read()
                        skipBytes(inputStream, blockSize)
                    } while (blockSize > 0)

                    ++frameCount
                }
                // 0x3B is the GIF trailer, so the count so far is final.
                0x3B -> {
                    //end
                    return frameCount
                }
                else -> {
                    // error
                    return -1
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeOrientedBitmap(fileDescriptor: FileDescriptor): Bitmap? {
        var bitmap: Bitmap? = null

        val o = BitmapFactory.Options().apply {
            this.inJustDecodeBounds = true // first, get size
        }
        // This bounds-only pass fills outWidth and outHeight without allocating pixels. Both stay
        // -1 for undecodable data, so size <= 0 skips decoding entirely.
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o)

        // Downsample if image bounds are too big.
        val size = max(o.outWidth, o.outHeight)
        if (size > 0) {
            // Example: a 9000 px side gives 9000/2000 = 4 and highestOneBit 4, so the decode is
            // quarter size at 2250 px. Any side under 4000 gives 0 or 1, so it decodes at full
            // size.
            val options = BitmapFactory.Options().apply {
                // Power-of-two sample size, never below 1
                inSampleSize = max(Integer.highestOneBit(size / imageMaxSize), 1)
            }
            // BitmapFactory leaves the descriptor's position unchanged, which lets the same
            // descriptor serve the bounds pass, this decode and the EXIF read.
            val srcBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            // The EXIF read may move the descriptor's offset, so the current offset is saved
            // before it and restored after it.
            srcBitmap?.also { source ->
                val initSeek = Os.lseek(fileDescriptor, 0, OsConstants.SEEK_CUR)
                val exif = ExifInterface(fileDescriptor)
                Os.lseek(fileDescriptor, initSeek, OsConstants.SEEK_SET)

                // A missing or unknown orientation tag defaults to normal and yields no matrix, so
                // the decoded bitmap is returned as is.
                val matrix = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_NORMAL -> null
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Matrix().apply { setScale(-1.0f, 1.0f) }
                    ExifInterface.ORIENTATION_ROTATE_180 -> Matrix().apply { setRotate(180.0f) }
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> Matrix().apply { setScale(1.0f, -1.0f) }
                    ExifInterface.ORIENTATION_ROTATE_90 -> Matrix().apply { setRotate(90.0f) }
                    // Transpose mirrors horizontally first, then rotates by 270 degrees, because
                    // postRotate applies after the scale.
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        Matrix().apply {
                            setScale(-1.0f, 1.0f)
                            postRotate(270.0f)
                        }
                    }
                    // Transverse mirrors horizontally first, then rotates by 90 degrees.
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        Matrix().apply {
                            setScale(-1.0f, 1.0f)
                            postRotate(90.0f)
                        }
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> Matrix().apply { setRotate(270.0f) }
                    else -> null
                }

                bitmap = when {
                    matrix != null -> {
                        // A 90 or 270 degree matrix swaps width and height in the new bitmap. The
                        // source is recycled because only the transformed copy is returned.
                        val transformedBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
                        source.recycle()
                        transformedBitmap
                    }
                    else -> {
                        source
                    }
                }
            }
        }

        return bitmap
    }

    @JvmStatic
    @Throws(IOException::class)
    fun skipBytes(inputStream: BufferedInputStream, count: Int) {
        if (count < 0) return
        var remain = count
        val byteArray = ByteArray(min(remain, 8192))
        var skipped: Int
        do {
            // min(remain, ...) keeps the read from going past count. Once remain reaches 0 the
            // read asks for zero bytes, gets 0 back, and the loop ends.
            skipped = inputStream.read(byteArray, 0, min(remain, byteArray.size))
            remain -= skipped
        } while (skipped > 0)
    }
}
