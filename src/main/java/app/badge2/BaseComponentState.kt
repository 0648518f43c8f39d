package app.badge2

/** The base of the design components' held states (TwoLineTextState's two lines). */
abstract class BaseComponentState
