// Stand-in for Fotoapparat's save-to-file transformer (outside code): writes the photo bytes to the file.
package app.output;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCallback {
    public final File file;

    public FileCallback(File file) {
        this.file = file;
    }

    public void save(byte[] photo) throws IOException {
        if (photo == null) {
            throw new IOException("No photo to save");
        }
        File parent = this.file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(this.file);
        try {
            out.write(photo);
        } finally {
            out.close();
        }
    }
}
