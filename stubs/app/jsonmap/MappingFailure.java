// Stand-in for Jackson's JsonMappingException (outside code).
package app.jsonmap;

import app.jsoncore.ProcessingFailure;

import java.io.IOException;

public class MappingFailure extends ProcessingFailure {
    public MappingFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public static MappingFailure fromIOException(IOException e) {
        // The bare message, unlike Jackson's prefixed one.
        return new MappingFailure(e.getMessage(), e);
    }
}
