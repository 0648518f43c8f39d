/*
 * A final ProfileBase subclass whose constructor passes 0 to ProfileBase(int), which ignores the
 * value.
 */
package ru.telvolin.profile.ui.common;

public final class DefaultRoot extends ProfileBase {

    public DefaultRoot() {
        super(0);
    }
}
