package errors;

import com.dratazo.sdk.external.PSCException;

/** The text shown for an SDK error: its type, and the cause's message when there is one. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(PSCException exception) {
        if (exception == null) {
            return PSCException.PSCExceptionType.Unknown.name();
        }
        String text = String.valueOf(exception.getType());
        Exception cause = exception.getException();
        if (cause != null && cause.getMessage() != null) {
            text += ": " + cause.getMessage();
        }
        return text;
    }
}
