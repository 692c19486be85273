// Stand-in for an archive library's extraction of a zip stream into a folder (outside code): the
// player reads a nested archive written here as a folder of its files.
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

    /** Extracts the zip archive read from the stream into the folder; the charset decodes entry names. */
    public static void writeToFile(InputStream in, File file, Charset charset) throws IOException {
        file.mkdirs();
        String root = file.getCanonicalPath() + File.separator;
        java.util.zip.ZipInputStream zip = charset != null ? new java.util.zip.ZipInputStream(in, charset)
                : new java.util.zip.ZipInputStream(in);
        for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File target = new File(file, entry.getName());
            if (!target.getCanonicalPath().startsWith(root)) {
                throw new IOException("Entry outside the folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(target.toPath())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
