package app.push.presenter

/**
 * A view that a push presenter can be attached to.
 */
interface PresenterViewBase
