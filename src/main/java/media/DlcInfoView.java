/*
 * Keeps the drawable ids of the player notification's rewind, fast-forward, next and previous
 * icons as static constants.
 */
package media;

import ru.dortavo.mtsliveapp.R;

/** The icons of the audio guide's player notification. */
public final class DlcInfoView {
    public static final int rewindIcon = R.drawable.ic_player_rewind;
    public static final int fastForwardIcon = R.drawable.ic_player_fast_forward;
    public static final int nextIcon = R.drawable.ic_player_next;
    public static final int previousIcon = R.drawable.ic_player_previous;

    /**
     * Private, so the holder is never instantiated.
     */
    private DlcInfoView() {
    }
}
