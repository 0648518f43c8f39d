package favorites

import ru.dortavo.mtsliveapp.R

/** The favourites screens' illustration: the signed-out screen shows it above the login button. */
internal object Venue {
    val icon: Int = R.drawable.favorites_empty_state
}
