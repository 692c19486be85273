/*
 * Bridges native data and the WebView's JavaScript through one static JsonCodec instance. fromJson
 * and toJson convert between objects and JSON text and report failure as null rather than by
 * throwing, except that toJson can also record the error in a caller-supplied PSCException.
 * toJsonParseCall uses toJson, percent-encodes the resulting text as UTF-8, and wraps it in a
 * JSON.parse(decodeURIComponent("...")) expression, so that quotes and non-ASCII characters cannot
 * break the string literal it is placed in. None of the methods keep state between calls; the
 * static codec is the only state they share.
 */
package app.bridge;

import app.constants.SharedConstants;
import app.escape.EscaperRegistry;
import app.escape.UrlComponentEscaper;
import app.jsonconfig.MapperSettings;
import app.jsoncore.JsonStreamFactory;
import app.jsoncore.ProcessingFailure;
import app.jsonio.RecyclingStringWriter;
import app.jsonmap.JsonCodec;
import app.jsonmap.MappingFailure;
import app.jsonmap.ValueType;
import app.jsontext.TextSegments;
import app.util.StringUtils;

import com.dratazo.sdk.external.PSCException;

import java.io.IOException;

/**
 * Static utility for JSON serialization and deserialization using a shared
 * {@link JsonCodec}. Provides convenience methods for converting objects to/from
 * JSON and generating JavaScript-side {@code JSON.parse(...)} call strings
 * for passing native data to the JavaScript WebView.
 */
public abstract class JsonBridge {
    /** Shared codec instance. */
    public static final JsonCodec mapper = new JsonCodec();

    /**
     * Deserializes a JSON string into an instance of the given type.
     *
     * @param clazz    the target class
     * @param jsonText a JSON string (may be null)
     * @return the deserialized object, or null on failure
     */
    public static Object fromJson(Class clazz, String jsonText) {
        if (jsonText == null) {
            return null;
        }
        Object result = null;
        try {
            JsonCodec objectMapper = mapper;
            objectMapper.getClass();
            MapperSettings defaults = JsonCodec.DEFAULT_SETTINGS;
            // The target class becomes the codec's ValueType, which readAndClose uses to bind the
            // parsed tokens; the parser created from jsonText is closed by that same call.
            ValueType valueType = objectMapper.typeFactory.constructType(clazz);
            try {
                result = objectMapper.readAndClose(objectMapper.factory.createParser(jsonText), valueType);
            } catch (ProcessingFailure e) {
                // ProcessingFailure passes through unchanged and other IOExceptions become a
                // MappingFailure, but the outer catch below absorbs both, so callers only ever see
                // a null result.
                throw e;
            } catch (IOException e2) {
                throw MappingFailure.fromIOException(e2);
            }
        } catch (Exception e3) {
            // Silently return null on any parse failure
        }
        return result;
    }

    /**
     * Converts a value to a JSON string and wraps it in a
     * {@code JSON.parse(decodeURIComponent("..."))} call for safe inline
     * embedding in JavaScript.
     *
     * @param value any object (or String) to serialize
     * @return a JavaScript expression string
     */
    public static String toJsonParseCall(Object value) {
        String jsonValue = null;
        // A String argument is taken to be JSON text already and is not serialized again, so a
        // plain word passed here ends up as invalid input to JSON.parse.
        if (value instanceof String) {
            jsonValue = (String) value;
        } else {
            jsonValue = toJson(value, null);
        }
        // toJson returns null for a null value or a failed serialization; the literal "null" keeps
        // the generated expression valid, so JavaScript receives null.
        if (jsonValue == null) {
            jsonValue = "null";
        }
        StringBuilder sb = new StringBuilder("JSON.parse(decodeURIComponent(\"");
        UrlComponentEscaper escaper = EscaperRegistry.defaultEscaper;
        escaper.getClass();
        String str = jsonValue;
        int length = str.length();
        int i = 0;
        // The first pass only looks for the first character outside safeOctets. If there is none,
        // the loop simply ends and the text is embedded unchanged, without allocating a buffer.
        while (i < length) {
            char c = str.charAt(i);
            boolean[] safeOctets = escaper.safeOctets;
            if (c < safeOctets.length && safeOctets[c]) {
                // Safe character, nothing to escape yet
                i++;
                continue;
            }
            // Percent-encode the rest of the string, starting at the first unsafe character
            int length2 = str.length();
            // Output is built in this starting buffer and is replaced by a larger copy only when
            // an escape would overflow it.
            char[] dest = (char[]) SharedConstants.DEFAULT_INSTANCE.get();
            int start = 0;
            int destIdx = 0;
            while (i < length2) {
                if (i >= length2) {
                    throw new IndexOutOfBoundsException("Index exceeds specified range");
                }
                int next = i + 1;
                int cp = str.charAt(i);
                // A high surrogate (D800 to DBFF) followed by a low one is merged into a single
                // code point above FFFF. A lone low surrogate, or a high surrogate followed by
                // anything else, throws IllegalArgumentException.
                if (cp >= 0xd800 && cp <= 0xdfff) {
                    if (cp > 0xdbff) {
                        throw new IllegalArgumentException(new StringBuilder(str.length() + 88).append("Unexpected low surrogate character '").append((char) cp).append("' with value ").append(cp).append(" at index ").append(i).append(" in '").append(str).append("'").toString());
                    }
                    // A high surrogate in the last position is made negative so that the check
                    // below can reject it as a trailing surrogate.
                    if (next == length2) {
                        cp = -cp;
                    } else {
                        char low = str.charAt(next);
                        if (!Character.isLowSurrogate(low)) {
                            throw new IllegalArgumentException(new StringBuilder(str.length() + 89).append("Expected low surrogate but got char '").append(low).append("' with value ").append((int) low).append(" at index ").append(next).append(" in '").append(str).append("'").toString());
                        }
                        cp = Character.toCodePoint((char) cp, low);
                    }
                }
                if (cp < 0) {
                    throw new IllegalArgumentException("Trailing high surrogate at end of input");
                }
                char[] escapedChars;
                // The test is repeated per code point because this loop also handles the safe
                // characters that follow an escape.
                if (cp < safeOctets.length && safeOctets[cp]) {
                    // Already a safe character -- no escape needed
                    escapedChars = null;
                } else if (cp == 32 && escaper.plusForSpace) {
                    // Space -> '+' shortcut
                    escapedChars = UrlComponentEscaper.PLUS_SIGN;
                } else {
                    char[] hexDigits = UrlComponentEscaper.HEX_DIGITS;
                    // Each branch writes the code point's UTF-8 bytes as %XX groups. The constant
                    // bits of the lead byte (0, 12, E or F in its high nibble) and of each
                    // continuation byte (|8 gives 8 to B) are combined with the shifted bit
                    // fields.
                    if (cp <= 0x7f) {
                        // 7-bit ASCII -> %XX (1 byte)
                        char[] cArr = new char[3];
                        cArr[0] = '%';
                        cArr[2] = hexDigits[cp & 15];
                        cArr[1] = hexDigits[cp >>> 4];
                        escapedChars = cArr;
                    } else if (cp <= 0x7ff) {
                        // 11-bit codepoint -> %XX%XX (2 bytes)
                        char[] cArr2 = new char[6];
                        cArr2[0] = '%';
                        cArr2[3] = '%';
                        cArr2[5] = hexDigits[cp & 15];
                        // Worked example for U+00E9 (233): (233>>>10)|12 = 12, (233>>>6)&15 = 3,
                        // (233>>>4)&3|8 = 10 and 233&15 = 9, which selects hex digits for the
                        // bytes C3 A9 and gives %C3%A9.
                        cArr2[4] = hexDigits[(cp >>> 4) & 3 | 8];
                        cArr2[2] = hexDigits[(cp >>> 6) & 15];
                        cArr2[1] = hexDigits[(cp >>> 10) | 12];
                        escapedChars = cArr2;
                    } else if (cp > 0xffff) {
                        // Values above 10FFFF cannot occur in valid UTF-16, but they are rejected
                        // here before four bytes are encoded.
                        if (cp > 0x10ffff) {
                            throw new IllegalArgumentException(new StringBuilder(43).append("Invalid unicode character value ").append(cp).toString());
                        }
                        // 21-bit codepoint (supplementary plane) -> %XX%XX%XX%XX (4 bytes)
                        char[] cArr4 = new char[12];
                        cArr4[0] = '%';
                        cArr4[1] = 'F';
                        cArr4[3] = '%';
                        cArr4[6] = '%';
                        cArr4[9] = '%';
                        cArr4[11] = hexDigits[cp & 15];
                        cArr4[10] = hexDigits[(cp >>> 4) & 3 | 8];
                        cArr4[8] = hexDigits[(cp >>> 6) & 15];
                        cArr4[7] = hexDigits[(cp >>> 10) & 3 | 8];
                        cArr4[5] = hexDigits[(cp >>> 12) & 15];
                        cArr4[4] = hexDigits[(cp >>> 16) & 3 | 8];
                        cArr4[2] = hexDigits[(cp >>> 18) & 7];
                        escapedChars = cArr4;
                    } else {
                        // 16-bit codepoint -> %XX%XX%XX (3 bytes)
                        char[] cArr3 = new char[9];
                        cArr3[0] = '%';
                        cArr3[1] = 'E';
                        cArr3[3] = '%';
                        cArr3[6] = '%';
                        cArr3[8] = hexDigits[cp & 15];
                        cArr3[7] = hexDigits[(cp >>> 4) & 3 | 8];
                        cArr3[5] = hexDigits[(cp >>> 6) & 15];
                        cArr3[4] = hexDigits[(cp >>> 10) & 3 | 8];
                        cArr3[2] = hexDigits[cp >>> 12];
                        escapedChars = cArr3;
                    }
                }
                // A supplementary code point used two chars of input, so the scan index advances
                // by two after it.
                int charCount = Character.isSupplementaryCodePoint(cp) ? 2 : 1;
                int advancedIndex = charCount + i;
                if (escapedChars != null) {
                    // gap counts the safe characters between the end of the previous escape and
                    // the current one; they are copied verbatim before the escape sequence.
                    int gap = i - start;
                    int needed = gap + destIdx;
                    int neededSize = escapedChars.length + needed;
                    if (dest.length < neededSize) {
                        // The new size covers the rest of the input plus 32 spare chars, to reduce
                        // later regrowth; a negative sum means the int overflowed.
                        int neededWithMargin = (length2 - i) + neededSize + 32;
                        if (neededWithMargin < 0) {
                            throw new AssertionError("Cannot increase internal buffer any further");
                        }
                        char[] newBuf = new char[neededWithMargin];
                        if (destIdx > 0) {
                            System.arraycopy(dest, 0, newBuf, 0, destIdx);
                        }
                        dest = newBuf;
                    }
                    if (gap > 0) {
                        str.getChars(start, i, dest, destIdx);
                        destIdx = needed;
                    }
                    if (escapedChars.length > 0) {
                        System.arraycopy(escapedChars, 0, dest, destIdx, escapedChars.length);
                        destIdx += escapedChars.length;
                    }
                    // start marks where the next verbatim copy begins, just past the code point
                    // that was just escaped.
                    start = advancedIndex;
                }
                // Skip over the following safe characters
                for (i = advancedIndex; i < length2; i++) {
                    // Runs of safe characters are skipped in one go and copied later as a block
                    // through gap or remaining.
                    char c2 = str.charAt(i);
                    if (c2 >= safeOctets.length || !safeOctets[c2]) {
                        break;
                    }
                }
            }
            // The safe characters after the last escape are still pending and are appended here so
            // that the tail of the text is not lost.
            int remaining = length2 - start;
            if (remaining > 0) {
                int nextIdx2 = remaining + destIdx;
                if (dest.length < nextIdx2) {
                    if (nextIdx2 < 0) {
                        throw new AssertionError("Cannot increase internal buffer any further");
                    }
                    char[] newDest = new char[nextIdx2];
                    if (destIdx > 0) {
                        System.arraycopy(dest, 0, newDest, 0, destIdx);
                    }
                    dest = newDest;
                }
                str.getChars(start, length2, dest, destIdx);
                destIdx = nextIdx2;
            }
            // The escaped text replaces str, and break leaves the outer scan, because the inner
            // loop has already handled the rest of the input.
            str = new String(dest, 0, destIdx);
            break;
        }
        return StringUtils.concat(sb, str, "\"))");
    }

    /**
     * Serializes an object to a JSON string. Returns null if the object is null
     * or serialization fails.
     *
     * @param obj          the object to serialize
     * @param outException output parameter for any exception (may be null)
     * @return the JSON string, or null on failure
     */
    public static String toJson(Object obj, PSCException outException) {
        String jsonResult = null;
        // Returns at once for null without touching outException, so a caller cannot tell a null
        // input from a failure by that parameter alone.
        if (obj == null) {
            return null;
        }
        try {
            JsonCodec objectMapper = mapper;
            objectMapper.getClass();
            JsonStreamFactory factory = objectMapper.factory;
            // The writer collects text in segments drawn from the factory's buffer recycler, and
            // writeAndClose closes the generator once the value has been written.
            RecyclingStringWriter writer = new RecyclingStringWriter(factory.getBufferRecycler());
            try {
                objectMapper.writeAndClose(factory.createGenerator(writer), obj);
            } catch (ProcessingFailure e) {
                throw e;
            } catch (IOException e2) {
                throw MappingFailure.fromIOException(e2);
            }
            // The contents are copied into a String before release returns the segment buffers, so
            // they must not be read after this point.
            TextSegments segments = (TextSegments) writer.segments;
            String text = segments.contentsAsString();
            segments.release();
            jsonResult = text;
        } catch (Exception e3) {
            // The error is recorded only when a holder is given; either way the method returns
            // null on failure.
            if (outException != null) {
                outException.setException(e3);
                outException.setType(PSCException.PSCExceptionType.GeneratingJSON);
            }
        }
        return jsonResult;
    }
}
