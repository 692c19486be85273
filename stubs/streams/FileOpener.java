// Stand-in for a shrunk stream utility copy (outside code): opens a file for writing, creating its folder.
package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileOpener {
    public static FileOutputStream open(File file) throws FileNotFoundException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }
}
