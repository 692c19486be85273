// Stand-in for a library's wrapped unhandled error (outside code).
package errors;

public class UnhandledErrorException extends RuntimeException {
    public UnhandledErrorException(Throwable cause) {
        super(cause);
    }
}
