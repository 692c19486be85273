// Stand-in for commons-io FileUtils.copyInputStreamToFile (outside code).
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import policy.ErrorPolicy;

public final class FileUtils {
    public static final ErrorPolicy defaultPolicy = new ErrorPolicy(true);

    private FileUtils() {
    }

    /** Writes the stream's bytes into the file, making its folder; the charset is not used for bytes. */
    public static void writeToFile(InputStream in, File file, Charset charset) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
