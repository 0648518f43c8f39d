/*
 * Creates a PrecomputedText.Params.Builder for the given paint; that class exists from API level
 * 28.
 */
package text.bidi;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextCompat {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
