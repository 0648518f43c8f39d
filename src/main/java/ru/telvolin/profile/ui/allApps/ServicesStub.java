/*
 * Declares an empty final class holding no fields or methods.
 */
package ru.telvolin.profile.ui.allApps;

public final class ServicesStub {
}
