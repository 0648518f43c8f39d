package media.frame

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ru.telvolin.push.utils.Logging

/**
 * Класс, захватывающий кадры приданного видео.
 */
object VideoFrameGrabber {

    /**
     * Holds the player of the most recent catchFrame call. releasePlayerOf sets it to null when it
     * releases that same player.
     */
    private var player: MediaPlayer? = null

    /**
     * Получение кадра для отображения на обложке видео.
     */
    suspend fun catchFrame(videoUri: String): Bitmap? = suspendCoroutine {
        Logging.d("WOWOW ---> catchFrame, thread ${Thread.currentThread().name}")

        val mediaPlayer = MediaPlayer()

        // Создаем объект SurfaceTexture для получения кадров видео.
        val surfaceTexture = SurfaceTexture(10, false)

        // Создаем поверхность Surface на основе SurfaceTexture для MediaPlayer.
        val surface = Surface(surfaceTexture)

        // Создаем HandlerThread, на котором приходят уведомления о новых кадрах.
        val frameUpdateThread = HandlerThread("FrameUpdateThread")
        // The thread must be started before its looper is taken for the listener Handler, and
        // frame notifications then arrive on it.
        frameUpdateThread.start()

        // Releases the player, the surface's buffers and the thread on the error, completion and
        // failed-setup paths.
        fun releaseAll() {
            mediaPlayer.releasePlayerOf()
            surfaceTexture.releaseBuffersOf(surface)
            frameUpdateThread.quitSafely()
        }

        // Устанавливаем слушатель SurfaceTexture для получения кадров видео.
        var frameCaught = false
        surfaceTexture.setOnFrameAvailableListener({ someSurfaceTexture ->
            Logging.d("WOWOW OnFrameAvailableListener, thread ${Thread.currentThread().name}")
            if (frameCaught) return@setOnFrameAvailableListener
            frameCaught = true

            // The size is read from the player of this call.
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight

            // Ловим картинки кадров с поверхности: из объекта Surface -> Bitmap.
            PixelCopyUtils.catchSurfaceFrame(surface, frameUpdateThread.looper, videoWidth, videoHeight) { bitmap ->
                Logging.d("WOWOW PixelCopyUtils.catchViewFrame got ${bitmap?.let { "bitmap" }}, thread ${Thread.currentThread().name}")

                // Очищаем ресурсы
                mediaPlayer.releasePlayerOf()

                // The listener's argument is released below together with the Surface. The outer
                // texture is released here only when it is a different object, so neither is
                // released twice.
                if (surfaceTexture != someSurfaceTexture) {
                    surfaceTexture.release()
                }
                someSurfaceTexture.releaseBuffersOf(surface)

                // Возвращение результата.
                it.resume(bitmap)

                // Освобождаем текущий поток.
                frameUpdateThread.quitSafely()
            }
        }, Handler(frameUpdateThread.looper))

        // Инициализация MediaPlayer.
        mediaPlayer.apply {
            // Вывод видео на созданную поверхность.
            setSurface(surface)

            setOnBufferingUpdateListener { mp, percent ->
                Logging.d("WOWOW OnBufferingUpdateListener, thread ${Thread.currentThread().name}, percent=$percent")

                // Failures are only logged, so an exception never propagates out of the player's
                // callback.
                try {
                    surfaceTexture.updateTexImage()
                } catch (e: Exception) {
                    Logging.d("WOWOW updateTexImage failed, thread ${Thread.currentThread().name}, with '${e.message}'")
                }
            }

            setOnSeekCompleteListener { mp ->
                Logging.d("WOWOW OnSeekCompleteListener, thread ${Thread.currentThread().name}")
                // Подготовка кадра
                try {
                    surfaceTexture.updateTexImage()
                } catch (e: Exception) {
                    Logging.d("WOWOW updateTexImage failed, thread ${Thread.currentThread().name}, with '${e.message}'")
                }
            }

            setOnErrorListener { mp, what, extra ->
                Logging.d("WOWOW OnErrorListener, thread ${Thread.currentThread().name}")

                // Освобождаем ресурсы при ошибке.
                releaseAll()

                // Возвращение результата, null.
                it.resume(null)

                // Returning true also keeps MediaPlayer from calling OnCompletionListener after
                // the error, so the continuation is not resumed from there as well.
                true // возвращаем true, если ошибка обработана и плеер не должен пытаться восстановиться
            }

            setOnCompletionListener { mp ->
                Logging.d("WOWOW OnCompletionListener, thread ${Thread.currentThread().name}")
                releaseAll()
                // Resuming a continuation a second time throws IllegalStateException. This catches
                // it when the frame or error path has already delivered a result.
                try {
                    // Возвращение результата, null.
                    it.resume(null)
                } catch (ignore: Exception) {
                    Logging.d("WOWOW OnCompletionListener error: ${ignore.message}")
                }
            }

            setOnPreparedListener { mp ->
                Logging.d("WOWOW OnPreparedListener, thread ${Thread.currentThread().name}")

                mediaPlayer.start()
                // Seek target: a 12000 ms video gives 5000, a 4000 ms video gives 2000, and a
                // duration of -1 (unknown) gives 0.
                val seek = if (mediaPlayer.duration > 5000) 5000 else mediaPlayer.duration / 2
                mediaPlayer.seekTo(seek)
            }

            // Задание ссылки на видео.
            try {
                setDataSource(videoUri)
            } catch (e: Exception) {
                releaseAll()
                throw e
            }

            // Подготавливаем видео.
            prepareAsync()

            player = this
        }
    }

    private fun SurfaceTexture.releaseBuffersOf(surface: Surface) {
        Logging.d("WOWOW releaseBuffers, thread ${Thread.currentThread().name}")

        surface.release()
        release()
    }

    private fun MediaPlayer?.releasePlayerOf() = runCatching {
        Logging.d("WOWOW releaseMediaPlayer, thread ${Thread.currentThread().name}")

        this@releasePlayerOf?.apply {
            if (isPlaying) {
                stop()
            }
            reset()
            setSurface(null)
            release()
        }
        if (player === this@releasePlayerOf) {
            player = null
        }
    }
}
