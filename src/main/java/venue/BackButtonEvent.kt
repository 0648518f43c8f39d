/*
 * Maps each Unit input to VenueAction.Back, ignoring the argument itself.
 */
package venue

class BackButtonEvent {

  suspend operator fun invoke(unit: Unit) = VenueAction.Back
}
