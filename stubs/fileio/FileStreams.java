// Stand-in for a shrunk library's file-stream helper (outside code).
package fileio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileStreams {
    public static FileInputStream openInputStream(File file) throws IOException {
        return new FileInputStream(file);
    }
}
