package ru.telvolin.sso.view;

public interface DialogMarker {
}
