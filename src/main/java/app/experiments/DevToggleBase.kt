/*
 * Subtype grouping the Dev toggles; it adds no members beyond BaseToggle's name.
 */
package app.experiments

abstract class DevToggleBase(name: String) : BaseToggle(name)
