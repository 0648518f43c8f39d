package media.frame

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import ru.telvolin.push.utils.Logging

/**
 * Помогает скопировать данные изображения с поверхности [SurfaceView] или [Surface].
 */
object PixelCopyUtils {

    /**
     * The callback runs before the thread is quit, and quitSafely lets messages already queued
     * there finish. On any result other than SUCCESS the bitmap is dropped and null is passed.
     */
    private fun finishSurfaceCopy(
        callback: (Bitmap?) -> Unit,
        bitmap: Bitmap,
        handlerThread: HandlerThread,
        copyResult: Int
    ) {
        callback(
            if (copyResult != PixelCopy.SUCCESS) {
                // Возвращем ошибку.
                null
            } else {
                // Иначе, возвращем результат - картинку кадра.
                bitmap
            }
        )

        // Освобождаем текущий (FrameCopier) поток.
        handlerThread.quitSafely()
    }

    private fun finishViewCopy(
        callback: (Bitmap?) -> Unit,
        bitmap: Bitmap,
        handlerThread: HandlerThread,
        copyResult: Int
    ) {
        callback(
            if (copyResult != PixelCopy.SUCCESS) {
                // Возвращем ошибку.
                null
            } else {
                // Иначе, возвращем результат - картинку кадра.
                bitmap
            }
        )

        // Освобождаем текущий (FrameCopier) поток.
        handlerThread.quitSafely()
    }

    /**
     * Ловит картинки кадров с поверхности: из объекта [Surface] -> [Bitmap].
     */
    fun catchSurfaceFrame(surface: Surface, looper: Looper, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        // An invalid surface yields null at once, before a bitmap or thread is created.
        if (!surface.isValid) {
            callback(null)
            return
        }

        // createBitmap throws for a width or height of zero or less, and PixelCopy.request can
        // throw as well. Both end in callback(null).
        runCatching {
            // Создаем объект Bitmap, в который будет скопирован кадр с поверхности.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Создаем HandlerThread "FrameCopier", он завершается после копирования.
            val frameCopyThread = HandlerThread("FrameCopier")
            // The copy result is delivered on the caller's looper, not on this thread. This thread
            // is only quit afterwards in finishSurfaceCopy.
            frameCopyThread.start()

            // Применяем PixelCopy для получения изображения, результат приходит на переданный looper.
            try {
                PixelCopy.request(surface, bitmap, { copyResult ->
                    finishSurfaceCopy(callback, bitmap, frameCopyThread, copyResult)
                }, Handler(looper))
            } catch (e: Throwable) {
                frameCopyThread.quitSafely()
                throw e
            }
        }.onFailure {
            // Ошибка.
            Logging.e(it)

            // Возвращем ошибку.
            callback(null)
        }
    }

    /**
     * Ловит картинку кадра с поверхности [SurfaceView].
     */
    fun catchViewFrame(surfaceView: SurfaceView, callback: (Bitmap?) -> Unit) {
        if (surfaceView.width == 0 || surfaceView.height == 0) {
            callback(null)
            return
        }

        runCatching {
            // Создаем объект Bitmap, в который будет скопирован кадр с поверхности.
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)

            // Создаем HandlerThread для копирования пикселей с поверхности в фоновом потоке.
            val frameCopyThread = HandlerThread("FrameCopier")
            // Here the result arrives on FrameCopier itself, so the callback runs on that thread
            // before it quits.
            frameCopyThread.start()

            // Применяем PixelCopy для получения изображения.
            try {
                PixelCopy.request(surfaceView, bitmap, { copyResult ->
                    finishViewCopy(callback, bitmap, frameCopyThread, copyResult)
                }, Handler(frameCopyThread.looper))
            } catch (e: Throwable) {
                frameCopyThread.quitSafely()
                throw e
            }
        }.onFailure {
            // Ошибка.
            Logging.e(it)

            // Возвращем ошибку.
            callback(null)
        }
    }
}
