package app.logging3

import android.util.Log

/**
 * Logger simple que usa un tag fijo.
 */
object Logger {
    
    /**
     * TAG fijo usado para los logs.
     */
    private const val TAG = "CBSDKLOGGER"
    
    /**
     * Función principal de logging.
     * Usa el TAG fijo y registra con nivel DEBUG.
     * 
     * @param message Mensaje de log a registrar
     */
    fun log(message: String) {
        // Every message goes out at debug level under the one fixed tag. There is no way to choose
        // another level.
        Log.d(TAG, message)
    }
}
