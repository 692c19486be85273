package app.server;

import app.bridge.AppHelper;
import app.bridge.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.URLConnection;

import y7.d_2;
import y7.f_2;
import y7.g_2;
import y7.j_2;

/**
 * Serves local files by path; when the port is taken it starts again on the next one.
 */
public final class FileServer extends j_2 {

    public static FileServer instance;

    public static int port = 18618;

    public FileServer(int port) {
        super(port);
    }

    @Override
    public g_2 e(d_2 session) {
        FileInputStream stream;
        String path = session.f;
        try {
            File f = new File(path);
            if (!f.exists()) {
                f = new File(FileUtils.getFilesDirPath() + path);
                if (!f.exists()) {
                    f = new File(AppHelper.getCachedFilePath(path));
                }
            }
            // Only files inside the app's files folder (publications and their cache) are served.
            if (!f.getCanonicalPath().startsWith(new File(FileUtils.getFilesDirPath()).getCanonicalPath() + File.separator)) {
                throw new IOException("Outside the files folder: " + path);
            }
            stream = new FileInputStream(f);
        } catch (IOException e) {
            e.printStackTrace();
            stream = null;
        }
        if (stream == null) {
            return c(f_2.NOT_FOUND, "Not found");
        }
        String mime = URLConnection.getFileNameMap().getContentTypeFor(path);
        return new g_2(f_2.OK, mime, stream, -1);
    }

    @Override
    public void f() {
        try {
            // lets the compiler accept the BindException catch below
            if (false) {
                throw (BindException) null;
            }
            super.f();
        } catch (BindException e) {
            instance = null;
            port++;
            if (instance == null) {
                instance = new FileServer(port);
            }
            instance.f();
        }
    }
}
