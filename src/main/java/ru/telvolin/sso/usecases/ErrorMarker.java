/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package ru.telvolin.sso.usecases;

public interface ErrorMarker {
}
