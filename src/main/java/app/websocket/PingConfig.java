/*
 * Immutable pair of a code and a payload; the ping interval is fixed at 60000 ms whatever the
 * arguments.
 */
package app.websocket;

import B9.j_2;

public final class PingConfig {
    public final int code;
    public final long pingIntervalMillis;
    public final j_2 payload;

    public PingConfig(int code, j_2 payload) {
        this.code = code;
        this.payload = payload;
        this.pingIntervalMillis = 60000L;
    }
}
