/*
 * Shared Gson instance plus the reflected LogMessage type for JSON conversion.
 */
package ru.telvolin.sso.logger.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import ru.telvolin.sso.logger.LogMessage;

public abstract class LoggerJsonHolder {
    public static final Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass captures LogMessage as a runtime Type.
     */
    public static final Type eventType = new TypeToken<LogMessage>() {}.getType();
}
