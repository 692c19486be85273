/*
 * Stream wrapper that passes reads through to the wrapped stream but leaves that stream open when
 * close is called.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class NonClosingInputStream extends FilterInputStream {
    public NonClosingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final void close() {
    }
}
