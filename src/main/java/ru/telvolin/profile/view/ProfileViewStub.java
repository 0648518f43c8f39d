/*
 * Declares the final class ProfileViewStub, which has no fields or methods.
 */
package ru.telvolin.profile.view;

public final class ProfileViewStub {
}
