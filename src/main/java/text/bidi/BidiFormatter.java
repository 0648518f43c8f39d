/*
 * Wraps a string so that its direction fits a given context direction. A heuristic decides whether
 * the string is RTL. A string whose direction differs from the context is enclosed between an
 * opening char chosen by direction and char 8236. LRM or RLM marks, chosen from the string's
 * estimated entry and exit directions, may be added before and after. DirectionalityEstimator
 * produces those estimates by scanning chars forward or backward with Character.getDirectionality
 * while tracking embedding levels. Builder takes the context direction from the default locale and
 * returns one of two shared instances.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Shared instances for LTR and RTL contexts, built in the static block; build returns these
     * instead of allocating new formatters.
     */
    static final BidiFormatter ltrInstance;
    private static final String lrmString;
    private static final String rlmString;
    static final BidiFormatter rtlInstance;
    private final boolean isRtlContext;
    /**
     * Bit value 2 enables the entry mark in unicodeWrap and is read through getStereoReset.
     */
    private final int flags;
    private final TextDirectionHeuristicCompat defaultTextDirectionHeuristic;
    /**
     * This is initialized inline above the static block. Static initializers run in source order,
     * so ltrInstance and rtlInstance see this value; a static block placed above this line would
     * give them a null heuristic.
     */
    static final TextDirectionHeuristicCompat defaultDirection = TextDirectionHeuristicsCompat.c;

    BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat textDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultTextDirectionHeuristic = textDirectionHeuristic;
    }

    private static int getEntryDirection(CharSequence str) {
        return new BidiFormatter.DirectionalityEstimator(str, false).estimateEntryDirection();
    }

    private static int getExitDirection(CharSequence str) {
        return new BidiFormatter.DirectionalityEstimator(str, false).estimateExitDirection();
    }

    public static BidiFormatter getInstance() {
        return new BidiFormatter.Builder().build();
    }

    /**
     * A layout direction of 1 from TextUtilsCompat counts as RTL.
     */
    static boolean isRtlLocale(Locale locale) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * In an LTR context this returns LRM when the heuristic finds str RTL or its last strong
     * direction is RTL (1). In an RTL context it returns RLM when str is not RTL or str ends LTR
     * (-1). Otherwise it returns the empty string, so nothing is appended.
     */
    private String getExitMark(CharSequence str, TextDirectionHeuristicCompat textDirectionHeuristic) {
        boolean isRtl = textDirectionHeuristic.isRtl(str, 0, str.length());
        if (!this.isRtlContext && (isRtl || getExitDirection(str) == 1)) {
            return lrmString;
        } else {
            return this.isRtlContext && (!isRtl || getExitDirection(str) == -1) ? rlmString : "";
        }
    }

    /**
     * Makes the same decision as getExitMark, but uses the estimated direction at the start of str
     * instead of at its end.
     */
    private String getEntryMark(CharSequence str, TextDirectionHeuristicCompat textDirectionHeuristic) {
        boolean isRtl = textDirectionHeuristic.isRtl(str, 0, str.length());
        if (!this.isRtlContext && (isRtl || getEntryDirection(str) == 1)) {
            return lrmString;
        } else {
            return this.isRtlContext && (!isRtl || getEntryDirection(str) == -1) ? rlmString : "";
        }
    }

    public boolean getStereoReset() {
        return (this.flags & 2) != 0;
    }

    /**
     * Uses the formatter's own heuristic with isolate set to true, so both marks may be added.
     */
    public CharSequence unicodeWrap(CharSequence str) {
        return this.unicodeWrap(str, this.defaultTextDirectionHeuristic, true);
    }

    /**
     * Returns null for a null str. Otherwise it appends the entry mark, the body and the exit mark
     * in that order.
     */
    public CharSequence unicodeWrap(CharSequence str, TextDirectionHeuristicCompat textDirectionHeuristic, boolean isolate) {
        if (str == null) {
            return null;
        } else {
            boolean isRtl = textDirectionHeuristic.isRtl(str, 0, str.length());
            SpannableStringBuilder result = new SpannableStringBuilder();
            // The entry mark needs both the flag bit and isolate, while the exit mark below needs
            // only isolate.
            if (this.getStereoReset() && isolate) {
                // Picks TextDirectionHeuristicsCompat.b as the mark heuristic when str was judged
                // RTL, and .a otherwise.
                result.append(this.getEntryMark(str, isRtl ? TextDirectionHeuristicsCompat.b : TextDirectionHeuristicsCompat.a));
            }

            // Only text whose direction differs from the context is enclosed. For example, RTL
            // text in an LTR formatter gets char 8235 before it and 8236 after it, while LTR text
            // there is appended unchanged.
            if (isRtl != this.isRtlContext) {
                result.append((char)(isRtl ? 8235 : 8234));
                result.append(str);
                result.append((char) 8236);
            } else {
                result.append(str);
            }

            if (isolate) {
                result.append(this.getExitMark(str, isRtl ? TextDirectionHeuristicsCompat.b : TextDirectionHeuristicsCompat.a));
            }

            return result;
        }
    }

    public String unicodeWrap(String str) {
        return this.unicodeWrap(str, this.defaultTextDirectionHeuristic, true);
    }

    /**
     * Delegates to the CharSequence version and turns the SpannableStringBuilder result into a
     * plain String.
     */
    public String unicodeWrap(String str, TextDirectionHeuristicCompat textDirectionHeuristic, boolean isolate) {
        if (str == null) {
            return null;
        } else {
            return this.unicodeWrap((CharSequence) str, textDirectionHeuristic, isolate).toString();
        }
    }

    static {
        lrmString = Character.toString('\u200e');
        rlmString = Character.toString('\u200f');
        // Both shared instances use flags 2, so the entry mark is on by default.
        ltrInstance = new BidiFormatter(false, 2, defaultDirection);
        rtlInstance = new BidiFormatter(true, 2, defaultDirection);
    }

    /**
     * Has no setters, so its fields always hold the values from setDefaults.
     */
    public static final class Builder {
        private boolean isRtl;
        private int flags;
        private TextDirectionHeuristicCompat heuristic;

        public Builder() {
            // The context direction comes from the default Locale when the Builder is constructed,
            // not when build is called.
            this.setDefaults(BidiFormatter.isRtlLocale(Locale.getDefault()));
        }

        private static BidiFormatter getDefaultInstance(boolean isRtlContext) {
            return isRtlContext ? BidiFormatter.rtlInstance : BidiFormatter.ltrInstance;
        }

        private void setDefaults(boolean isRtlContext) {
            this.isRtl = isRtlContext;
            this.heuristic = BidiFormatter.defaultDirection;
            this.flags = 2;
        }

        public BidiFormatter build() {
            // After setDefaults, flags is 2 and heuristic is defaultDirection, so this always
            // takes the first branch and returns rtlInstance or ltrInstance.
            return this.flags == 2 && this.heuristic == BidiFormatter.defaultDirection ? getDefaultInstance(this.isRtl) : new BidiFormatter(this.isRtl, this.flags, this.heuristic);
        }
    }

    /**
     * Keeps position and lastChar as a mutable cursor over text. Each estimate method resets
     * position before scanning, and the callers here create a new estimator for each estimate.
     */
    private static class DirectionalityEstimator {
        /**
         * The directionality of each char below 1792 is computed once in the static block and read
         * from the table afterwards. Other chars call Character.getDirectionality every time.
         */
        private static final int DIR_TYPE_CACHE_SIZE = 1792;
        private static final byte[] directionTypeCache;
        private final boolean isHtml;
        private char lastChar;
        private final int length;
        private int position;
        private final CharSequence text;

        static {
            directionTypeCache = new byte[DIR_TYPE_CACHE_SIZE];

            for(int i = 0; i < DIR_TYPE_CACHE_SIZE; ++i) {
                directionTypeCache[i] = Character.getDirectionality(i);
            }

        }

        DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }

        private static byte charDirectionality(char ch) {
            return ch < DIR_TYPE_CACHE_SIZE ? directionTypeCache[ch] : Character.getDirectionality(ch);
        }

        /**
         * Called after a ';' was consumed. It walks back to a '&' and returns 12 (whitespace) with
         * position at the '&', so an entity such as &amp; counts as neutral. If another ';' or the
         * start of text comes first, it restores position, sets lastChar to ';' and returns 13
         * (other neutral).
         */
        private byte skipEntityBackward() {
            int initialPosition = this.position;

            while(this.position > 0) {
                --this.position;
                this.lastChar = this.text.charAt(this.position);
                if (this.lastChar == '&') {
                    return 12;
                }

                if (this.lastChar == ';') {
                    break;
                }
            }

            this.position = initialPosition;
            this.lastChar = ';';
            return 13;
        }

        /**
         * Consumes chars up to and including the next ';', or to the end of text, and returns 12
         * in both cases.
         */
        private byte skipEntityForward() {
            char ch;
            do {
                if (this.position >= this.length) {
                    return 12;
                }

                ch = this.text.charAt(this.position++);
                this.lastChar = ch;
            } while(ch != ';');

            return 12;
        }

        /**
         * Called after a '>' was consumed. It walks back to the matching '<', jumping over quoted
         * attribute values, and returns 12 with position there. Another '>', an unclosed quote or
         * the start of text instead restores position, sets lastChar to '>' and returns 13.
         */
        private byte skipTagBackward() {
            int initialPosition = this.position;

            scan:
            while(this.position > 0) {
                --this.position;
                char ch = this.text.charAt(this.position);
                this.lastChar = ch;
                switch (ch) {
                    case '"':
                    case '\'':
                        // skip the quoted attribute value
                        char quote = ch;
                        do {
                            if (this.position <= 0) {
                                break scan;
                            }

                            --this.position;
                            ch = this.text.charAt(this.position);
                            this.lastChar = ch;
                        } while(ch != quote);
                        break;
                    case '<':
                        return 12;
                    case '>':
                        break scan;
                    default:
                }
            }

            this.position = initialPosition;
            this.lastChar = '>';
            return 13;
        }

        /**
         * Forward counterpart of skipTagBackward: it moves past the closing '>' and returns 12, or
         * restores position and returns 13 when the tag never closes.
         */
        private byte skipTagForward() {
            int initialPosition = this.position;

            scan:
            while(this.position < this.length) {
                char ch = this.text.charAt(this.position++);
                this.lastChar = ch;
                switch (ch) {
                    case '"':
                    case '\'':
                        // skip the quoted attribute value
                        char quote = ch;
                        do {
                            if (this.position >= this.length) {
                                break scan;
                            }

                            ch = this.text.charAt(this.position++);
                            this.lastChar = ch;
                        } while(ch != quote);
                        break;
                    case '>':
                        return 12;
                    default:
                }
            }

            this.position = initialPosition;
            this.lastChar = '<';
            return 13;
        }

        /**
         * Requires position > 0. When the previous char is a low surrogate, codePointBefore joins
         * it with a preceding high surrogate, so a pair moves position back by 2 and a lone
         * surrogate by 1. Code points skip the HTML checks.
         */
        byte previousDirection() {
            this.lastChar = this.text.charAt(this.position - 1);
            int codePoint;
            if (Character.isLowSurrogate(this.lastChar)) {
                codePoint = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                --this.position;
                byte dir = charDirectionality(this.lastChar);
                if (this.isHtml) {
                    if (this.lastChar == '>') {
                        dir = this.skipTagBackward();
                    } else if (this.lastChar == ';') {
                        dir = this.skipEntityBackward();
                    }
                }

                return dir;
            }
        }

        /**
         * Requires position < length. It mirrors previousDirection and moves forward over a
         * surrogate pair as one code point.
         */
        byte nextDirection() {
            this.lastChar = this.text.charAt(this.position);
            int codePoint;
            if (Character.isHighSurrogate(this.lastChar)) {
                codePoint = Character.codePointAt(this.text, this.position);
                this.position += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                ++this.position;
                byte dir = charDirectionality(this.lastChar);
                if (this.isHtml) {
                    if (this.lastChar == '<') {
                        dir = this.skipTagForward();
                    } else if (this.lastChar == '&') {
                        dir = this.skipEntityForward();
                    }
                }

                return dir;
            }
        }

        /**
         * Returns -1 for LTR, 1 for RTL, or 0, based on the first strong char outside any
         * embedding. Directionality 0 gives -1, and 1 or 2 give 1, but only at embedding level 0.
         * Values 14 and 15 open an LTR embedding, 16 and 17 open an RTL one, and 18 closes one.
         * For example, with spaces followed by a Hebrew letter, the spaces are neutral and keep
         * the loop going, and the letter returns 1.
         */
        int estimateEntryDirection() {
            this.position = 0;
            int embedCount = 0;
            int embedDirection = 0;
            int firstNonEmptySentence = 0;

            int dir;
            while(this.position < this.length && firstNonEmptySentence == 0) {
                dir = this.nextDirection();
                if (dir != 0) {
                    if (dir != 1 && dir != 2) {
                        // Boundary neutrals (9) are skipped without changing any counter.
                        if (dir == 9) {
                            continue;
                        }

                        switch (dir) {
                            case 14:
                            case 15:
                                ++embedCount;
                                embedDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                ++embedCount;
                                embedDirection = 1;
                                continue;
                            case 18:
                                --embedCount;
                                embedDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (embedCount == 0) {
                        return 1;
                    }
                } else if (embedCount == 0) {
                    return -1;
                }

                // Reached for a strong char inside an embedding or for a neutral char. It stores
                // the current level, and a nonzero level ends the loop.
                firstNonEmptySentence = embedCount;
            }

            if (firstNonEmptySentence == 0) {
                return 0;
            } else if (embedDirection != 0) {
                return embedDirection;
            } else {
                // Otherwise it walks back from the found char to the opener at the stored level
                // and returns that opener's direction.
                while(this.position > 0) {
                    dir = this.previousDirection();
                    switch (dir) {
                        case 14:
                        case 15:
                            if (firstNonEmptySentence == embedCount) {
                                return -1;
                            }

                            --embedCount;
                            break;
                        case 16:
                        case 17:
                            if (firstNonEmptySentence == embedCount) {
                                return 1;
                            }

                            --embedCount;
                            break;
                        case 18:
                            ++embedCount;
                    }
                }

                return 0;
            }
        }

        /**
         * Scans backward from the end and returns -1 or 1 for the last strong char at level 0. A
         * char 18 seen backward raises embedLevel, and reaching an opener at the level stored in
         * lastNonEmptyEmbedLevel returns that opener's direction. For example, text ending with a
         * Hebrew letter followed by spaces skips the spaces and returns 1. The result is 0 when
         * nothing decides.
         */
        int estimateExitDirection() {
            this.position = this.length;

            int embedLevel = 0;
            int lastNonEmptyEmbedLevel = 0;
            while (this.position > 0) {
                int dir = this.previousDirection();
                if (dir != 0) {
                    if (dir != 1 && dir != 2) {
                        if (dir == 9) {
                            continue;
                        }

                        switch (dir) {
                            case 14:
                            case 15:
                                if (lastNonEmptyEmbedLevel == embedLevel) {
                                    return -1;
                                }

                                --embedLevel;
                                break;
                            case 16:
                            case 17:
                                if (lastNonEmptyEmbedLevel == embedLevel) {
                                    return 1;
                                }

                                --embedLevel;
                                break;
                            case 18:
                                ++embedLevel;
                                break;
                            default:
                                if (lastNonEmptyEmbedLevel == 0) {
                                    lastNonEmptyEmbedLevel = embedLevel;
                                }
                        }
                    } else {
                        if (embedLevel == 0) {
                            return 1;
                        } else if (lastNonEmptyEmbedLevel == 0) {
                            lastNonEmptyEmbedLevel = embedLevel;
                        }
                    }
                } else if (embedLevel == 0) {
                    return -1;
                } else if (lastNonEmptyEmbedLevel == 0) {
                    lastNonEmptyEmbedLevel = embedLevel;
                }
            }

            return 0;
        }
    }
}
