/*
 * Defines a final class with no members, holding no state or behavior.
 */
package ru.telvolin.sso.usecases;

public final class UseCaseHolder {
}
