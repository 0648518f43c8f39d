package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import ru.dortavo.mtsliveapp.R.dimen as Dimens
/**
 * Утилиты для управления интерфейсом, такие как копирование текста в буфер обмена
 * и скрытие клавиатуры
 */
object UiUtils {
    
    /**
     * Получить ширину окна за вычетом горизонтальных отступов
     */
    public fun windowWidth(context: Context): Int {
        val appWidth: Int
        // Above API 30 the bounds come from currentWindowMetrics. Otherwise the deprecated
        // defaultDisplay width is used.
        if (Build.VERSION.SDK_INT > 30) {
            appWidth = (context.getSystemService("window") as WindowManager).currentWindowMetrics.bounds.width()
        } else {
            appWidth = (context.getSystemService("window") as WindowManager).defaultDisplay.width
        }
        // The margin is removed from both sides. A 1080 px window with a 16 px margin gives 1080 -
        // 32 = 1048.
        return (appWidth.toDouble() - context.resources.getDimensionPixelSize(Dimens.horizontalMargin) * 2).toInt()
    }

    /**
     * Скопировать текст в буфер обмена
     * @param text текст для копирования
     */
    public fun copyToClipboard(text: String?, context: Context?) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Nothing is copied when context is null or does not return a ClipboardManager.
        val clip = ClipData.newPlainText("text", text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Скрыть клавиатуру
     * @return false - клавиатура не была скрыта, true - клавиатура была скрыта
     */
    @JvmStatic
    public fun hideKeyboard(activity: FragmentActivity?): Boolean {
        try {
            // A null activity throws here. The exception is caught below, so the method returns
            // false.
            val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Находим текущую View с фокусом
            val token = activity.currentFocus?.windowToken
            if (token != null) {
                return imm.hideSoftInputFromWindow(token, 0)
            }
        } catch (e: Exception) {
            Log.e(UiUtils::class.java.toString(), e.message, e)
        }
        // Also reached when no view has focus or when any exception occurs.
        return false
    }
    
}
