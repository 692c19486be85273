// Stand-in for engine.io Parser.EncodeCallback (outside code).
package parser;

import java.io.Serializable;

public interface EncodeCallback {
    void onEncoded(Serializable data);
}
