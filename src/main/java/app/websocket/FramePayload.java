/*
 * Immutable holder pairing a WebSocket frame opcode with the payload it carries.
 */
package app.websocket;

import B9.j_2;

 public final class FramePayload {
     public final int opcode;
    public final j_2 payload;

    public FramePayload(int opcode, j_2 payload) {
        this.opcode = opcode;
        this.payload = payload;
    }
}
