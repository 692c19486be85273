// Stand-in for Jackson's JsonProcessingException (outside code).
package app.jsoncore;

import java.io.IOException;

public class ProcessingFailure extends IOException {
    public ProcessingFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
