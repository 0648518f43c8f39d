package ru.telvolin.sso.view;

/**
 * A host screen that hands the SDK's views their own dependencies.
 */
public interface DialogMarker {
    SsoDependencies getRouter();
}
