/*
 * Declares the final class ProfileCommonUtils, which has no fields or methods.
 */
package ru.telvolin.profile.utils;

public final class ProfileCommonUtils {
}
