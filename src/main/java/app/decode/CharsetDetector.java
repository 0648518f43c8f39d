/*
 * Guesses the text encoding of raw bytes and returns "UTF8", "SJIS", "ISO8859_1" or the platform
 * default charset name. A CHARACTER_SET hint from the caller wins without the bytes being read.
 * Otherwise one pass checks UTF-8, Shift_JIS and ISO-8859-1 side by side, and each check can rule
 * its candidate out while gathering counts. Ranked tests after the loop then use those counts to
 * pick a winner.
 */
package app.decode;

import java.nio.charset.Charset;
import java.util.Map;

import app.barcode.DecodeHintType;

public final class CharsetDetector {
    /**
     * Read once at class load; it is returned when every candidate has been ruled out.
     */
    private static final String defaultCharset = Charset.defaultCharset().name();
    private static final boolean isShiftJisFamily =
            "SJIS".equalsIgnoreCase(defaultCharset) || "EUC_JP".equalsIgnoreCase(defaultCharset);

    public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
        if (hints != null) {
            DecodeHintType characterSet = DecodeHintType.CHARACTER_SET;
            if (hints.containsKey(characterSet)) {
                // The hint's toString() is returned as it is, without any scan.
                return hints.get(characterSet).toString();
            }
        }
        int length = bytes.length;
        boolean canBeIso88591 = true;
        boolean canBeShiftJis = true;
        boolean canBeUtf8 = true;
        // UTF-8 byte order mark
        boolean utf8Bom = bytes.length > 3 && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65;
        // Continuation bytes still expected in the current UTF-8 sequence; a lead byte sets this
        // to 1, 2 or 3.
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        // Runs of three or more katakana or double-byte characters are counted later as strong
        // Shift_JIS evidence.
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;
        // Counts bytes 160..191 plus 215 and 247; if they make up a tenth of the input, Shift_JIS
        // is preferred over ISO-8859-1.
        int isoHighOther = 0;
        // The scan stops early once all three candidates are ruled out.
        for (int i = 0; i < length && (canBeIso88591 || canBeShiftJis || canBeUtf8); i++) {
            byte b = bytes[i];
            int value = b & 0xff;
            if (canBeUtf8) {
                if (utf8BytesLeft > 0) {
                    if ((b & 0x80) != 0) {
                        utf8BytesLeft--;
                    } else {
                        canBeUtf8 = false;
                    }
                } else if ((b & 0x80) != 0) {
                    // The high bits give the sequence length: 0xC3 (11000011) has 0x20 clear, so
                    // one continuation byte is expected and a two-byte char is counted. A byte
                    // such as 0x80, with 0x40 clear, cannot start a sequence. A later byte only
                    // needs its high bit set to count as a continuation.
                    if ((b & 0x40) == 0) {
                        canBeUtf8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((b & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((b & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((b & 8) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUtf8 = false;
                                }
                            }
                        }
                    }
                }
            }
            if (canBeIso88591) {
                if (value > 127 && value < 160) {
                    canBeIso88591 = false;
                } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                    isoHighOther++;
                }
            }
            if (canBeShiftJis) {
                if (sjisBytesLeft > 0) {
                    if (value >= 64 && value != 127 && value <= 252) {
                        sjisBytesLeft--;
                    } else {
                        canBeShiftJis = false;
                    }
                } else if (value == 128 || value == 160 || value > 239) {
                    canBeShiftJis = false;
                } else if (value > 160 && value < 224) {
                    // half-width katakana
                    sjisKatakanaChars++;
                    sjisCurKatakanaWordLength++;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                    // A katakana byte ends any double-byte run, and every other byte ends a
                    // katakana run.
                    sjisCurDoubleBytesWordLength = 0;
                } else {
                    if (value > 127) {
                        // lead byte of a double-byte character
                        sjisBytesLeft++;
                        sjisCurDoubleBytesWordLength++;
                        if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                            sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                        }
                    } else {
                        sjisCurDoubleBytesWordLength = 0;
                    }
                    sjisCurKatakanaWordLength = 0;
                }
            }
        }
        // A sequence cut off by the end of input rules the encoding out, and the same holds for
        // Shift_JIS below.
        if (canBeUtf8 && utf8BytesLeft > 0) {
            canBeUtf8 = false;
        }
        if (canBeShiftJis && sjisBytesLeft > 0) {
            canBeShiftJis = false;
        }
        // UTF-8 is chosen first, but only with evidence: a BOM or at least one multibyte char.
        // Pure ASCII falls through.
        if (canBeUtf8 && (utf8Bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
        }
        // A Japanese default charset alone is enough here, so pure ASCII returns SJIS on such
        // platforms.
        if (canBeShiftJis && (isShiftJisFamily || sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
            return "SJIS";
        }
        if (canBeIso88591 && canBeShiftJis) {
            // Both survive: exactly two katakana in one run, or high bytes reaching a tenth of the
            // input, favour Shift_JIS. For example, 20 bytes with 2 such bytes gives 2*10 >= 20.
            // Pure ASCII on other platforms gets ISO8859_1 here.
            if (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2 || isoHighOther * 10 >= length) {
                return "SJIS";
            }
            return "ISO8859_1";
        }
        if (canBeIso88591) {
            return "ISO8859_1";
        }
        if (canBeShiftJis) {
            return "SJIS";
        }
        if (canBeUtf8) {
            return "UTF8";
        }
        return defaultCharset;
    }

}
