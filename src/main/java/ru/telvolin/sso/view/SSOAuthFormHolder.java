/*
 * Holds one SSOAuthForm reference that is fixed at construction.
 */
package ru.telvolin.sso.view;

public final class SSOAuthFormHolder {

    public final SSOAuthForm form;

    public SSOAuthFormHolder(SSOAuthForm form) {
        this.form = form;
    }
}
