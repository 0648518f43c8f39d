package app.menu

/**
 * The button states that a modal card can carry (ModalCardFragment, model.LinkedItem.linkTarget).
 * The card keeps none of them yet, so the model has no fields.
 */
class ButtonStatesModel
