/*
 * Declares three calls: reset, start with an AuthRequest reporting to an AuthFormCallback, and
 * destroy.
 */
package ru.telvolin.sso.usecases;

import ru.telvolin.sso.network.AuthFormCallback;
import ru.telvolin.sso.network.AuthRequest;

public interface LoginFlow2 {

    void reset();

    void start(AuthRequest request, AuthFormCallback callback);

    void destroy();
}
