package ru.telvolin.sso.logger.data;

import com.google.gson.f_2;

import java.lang.reflect.Type;

public abstract class LoggerJsonHolder {
    public static final f_2 gson = new f_2();
    /**
     * Created once and shared. Read from a subclass so the generic arguments survive erasure.
     */
    public static final Type eventType = new EventKt$type$1().getType();
}
