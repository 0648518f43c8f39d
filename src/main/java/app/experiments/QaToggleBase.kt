/*
 * Subtype grouping the QA toggles; it passes the name straight to BaseToggle and adds nothing.
 */
package app.experiments

abstract class QaToggleBase(name: String) : BaseToggle(name)
