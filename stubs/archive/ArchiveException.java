// Stand-in for the zip library's ZipException (outside code), unchecked.
package archive;

import java.io.IOException;

public class ArchiveException extends RuntimeException {
    public final int code;

    public ArchiveException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ArchiveException(IOException cause, int code) {
        super(cause);
        this.code = code;
    }
}
