// Stand-in for Lottie's JSON composition parser (outside code): reads the bodymovin header fields.
package app.anim;

import M0.g_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class CompositionLoader implements Callable<g_2> {
    public final InputStream input;
    public final int kind;
    public final String cacheKey;

    public CompositionLoader(InputStream input, int kind, String cacheKey) {
        this.input = input;
        this.kind = kind;
        this.cacheKey = cacheKey;
    }

    @Override
    public g_2 call() throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = this.input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // Reads only the ip, op, fr, w and h fields, whereas Lottie's parser also reads layers
            // and assets.
            return new g_2((float) json.optDouble("ip", 0), (float) json.optDouble("op", 0),
                    (float) json.optDouble("fr", 0), json.optInt("w", 0), json.optInt("h", 0));
        } finally {
            this.input.close();
        }
    }
}
