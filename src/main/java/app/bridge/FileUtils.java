package app.bridge;

import storage.AppContext;
import app.text.compat.TextViewHelper;
import app.publication.PublicationSession;
import app.sdk.DispatchTask;
import app.wrapper.TaggedHolder;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.karumi.dexter.Dexter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * Static file-system and resource-lookup utilities used across the app.
 * Handles local resource saving/retrieval, permission-guarded file tasks,
 * asset reading, file copying, directory sizing, and MIME type resolution.
 */
public abstract class FileUtils {

    /**
     * Returns a non-clashing {@link File} for the given parent directory. If a file with the
     * requested name already exists, appends an incrementing suffix like {@code "name (1).ext"}.
     *
     * @param parent    the directory in which to place the file
     * @param fileName  the desired file name (with extension)
     * @return a {@link File} instance that does not yet exist on disk
     */
    public static File uniqueFile(File parent, String fileName) {
        // If nothing exists under fileName, it is returned unchanged.
        File candidate = new File(parent, fileName);
        // Split base name and extension so we can insert "(N)" before the dot
        String baseName = fileName;
        String extension = "";
        int dotIndex = fileName.lastIndexOf('.');
        // dotIndex > 0 treats a leading-dot name such as ".nomedia" as all base name, giving
        // ".nomedia (1)". A name with no dot gets the suffix at its end.
        if (dotIndex > 0) {
            baseName = fileName.substring(0, dotIndex);
            extension = fileName.substring(dotIndex);
        }
        int counter = 1;
        // Tries "a (1).txt", then "a (2).txt", and so on until a name is free.
        while (candidate.exists()) {
            candidate = new File(parent, baseName + " (" + counter + ")" + extension);
            counter++;
        }
        return candidate;
    }

    /**
     * Streams the contents of {@code file} into {@code outputStream}. Closes the
     * stream when done.
     *
     * @return {@code true} on success, {@code false} on I/O error
     */
    public static boolean copyTo(File file, OutputStream outputStream) {
        // outputStream is closed on both success and failure, so the caller cannot reuse it.
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[8192]; // 8 KB read buffer
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing is only logged and does not turn a successful copy into
            // false.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Decodes a Base64 data-URI string into a temporary file inside the app's cache
     * directory. The MIME type embedded in the URI header determines the file
     * extension.
     *
     * @param context      Android context used to access the cache directory
     * @param encodedImage the full {@code data:...} URI
     * @return a {@link File} containing the decoded binary data
     * @throws IOException if writing the file fails
     */
    public static File saveDataUri(Context context, String encodedImage) throws IOException {
        // Extract MIME type from between "data:" and ";"
        String mimeType = encodedImage.substring(5, encodedImage.indexOf(";"));
        // Extract Base64 payload after the comma
        String base64 = encodedImage.substring(encodedImage.indexOf(",") + 1);
        // Expects "data:<mime>;...,<payload>"; substring(5) skips "data:". Without a ';', indexOf
        // gives -1 and substring throws. Malformed Base64 makes decode throw
        // IllegalArgumentException.
        byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
        // Build a unique temp file name with the appropriate extension (which already starts with a dot)
        String ext = extensionForMimeType(mimeType);
        // An unknown MIME type yields a name with no extension. For example,
        // "data:image/png;base64,..." gives "temp_<uuid>.png".
        String fileName = "temp_" + UUID.randomUUID().toString()
                + (ext != null ? ext : "");

        // The file lives in the cache directory, which the system may clear. The caller owns
        // deleting it.
        File tempFile = new File(context.getCacheDir(), fileName);
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            fos.write(decoded);
            fos.flush();
        }
        return tempFile;
    }

    /**
     * Returns the absolute path of the app's internal files directory.
     */
    public static String getFilesDirPath() {
        return AppHelper.getApplication().getFilesDir().getAbsolutePath();
    }

    /**
     * Computes the total size (in bytes) of all files under the given directory, recursively.
     */
    public static long directorySize(File dir) {
        long size = 0L;
        // listFiles returns null for a non-directory or an unreadable one, which counts as 0
        // bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories recurse; directory entries themselves add no bytes.
                size = size + (file.isFile() ? file.length() : directorySize(file));
            }
        }
        return size;
    }

    /**
     * Retrieves the map of local resources stored for the current session.
     * Returns an empty map if no session is active or no data exists.
     */
    public static HashMap getLocalResources() {
        PublicationSession session = AppContext.getInstance().getCurrentSession();
        if (session != null) {
            TaggedHolder holder = TaggedHolder.getAutoCloseInstance();
            // The key must stay identical to the one built in saveLocalResources.
            String key = session.publicationId + "-localResources";
            Object result = holder.loadCached(HashMap.class, key);
            // Any stored value that is not a HashMap yields a new empty map, which is not saved
            // back.
            if (result instanceof HashMap) {
                return (HashMap) result;
            }
        }
        return new HashMap();
    }

    /**
     * Guesses the MIME type for the given URL based on its file extension.
     * Returns {@code "*\/*"} when no extension can be read from the URL.
     */
    public static String getMimeType(String url) {
        String mimeType = "*/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null && !extension.isEmpty()) {
            // Lowercased so "PNG" and "png" resolve the same way.
            String guessed = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (guessed != null) {
                mimeType = guessed;
            }
        }
        return mimeType;
    }

    /**
     * Reads a text file from the app's
     * {@code assets/graphql/} directory and returns its contents as a string.
     *
     * @param app      the application context
     * @param fileName the asset file name (relative to {@code assets/graphql/})
     * @return the file contents, or {@code null} if the file could not be read
     */
    public static String readAssetText(Application app, String fileName) {
        String result = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Paths are always resolved under "graphql/".
            InputStream input = app.getAssets().open("graphql/" + fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            // Every line gets "\n" appended, so line endings become "\n" and non-empty text always
            // ends with one. An empty asset gives "".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            reader.close();
            result = builder.toString();
        } catch (Exception e) {
            // File missing or unreadable
            TextViewHelper.getArrayPool();
        }
        // null means the asset could not be opened or read.
        return result;
    }

    /**
     * Maps a MIME type string to its corresponding file extension (e.g. {@code "image/png"} to
     * {@code ".png"}). Returns {@code null} for unrecognised MIME types.
     */
    public static String extensionForMimeType(String contentType) {
        String extension = null;
        // A null contentType maps to null.
        if (contentType == null) {
            return extension;
        }
        // Exact match only. Uppercase forms or parameters such as "; charset=utf-8" give null.
        switch (contentType) {
            case "image/png":                                                          extension = ".png";  break;
            case "image/jpeg":                                                         extension = ".jpg";  break;
            case "image/webp":                                                         extension = ".webp"; break;
            case "image/gif":                                                          extension = ".gif";  break;
            case "image/bmp":                                                          extension = ".bmp";  break;
            case "application/pdf":                                                    extension = ".pdf";  break;
            case "text/plain":                                                         extension = ".txt";  break;
            case "text/html":                                                          extension = ".html"; break;
            case "application/json":                                                   extension = ".json"; break;
            case "application/zip":                                                    extension = ".zip";  break;
            case "application/msword":                                                 extension = ".doc";  break;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": extension = ".docx"; break;
            case "application/vnd.ms-excel":                                          extension = ".xls";  break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":  extension = ".xlsx"; break;
            case "audio/mpeg":                                                         extension = ".mp3";  break;
            case "audio/wav":                                                          extension = ".wav";  break;
            case "video/mp4":                                                          extension = ".mp4";  break;
            case "video/x-matroska":                                                   extension = ".mkv";  break;
        }
        return extension;
    }

    /**
     * Runs the file task for the given URL and file name. On API levels below 30,
     * {@code WRITE_EXTERNAL_STORAGE} is requested first and the task only runs once granted.
     *
     * @param context     the context handed to the task
     * @param url         the URL of the file
     * @param newFileName the file name handed to the task
     */
    public static void downloadFile(Context context, String url, String newFileName) {
        Runnable downloadTask = new DispatchTask(url, newFileName, context, 8, false);
        // Below API 30, a denied permission means the task never runs, because PermissionCallback
        // forwards only the all-granted case.
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30+ run directly without asking for storage permission
            AppExecutors.runOnMainThread(downloadTask);
        } else {
            // On API <30 request storage permission first, then execute
            Dexter.withActivity(AppHelper.getCurrentProjectActivity())
                    .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .withListener(new PermissionCallback(downloadTask, 0))
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Persists the given map of local resources for the current session for
     * later retrieval by {@link #getLocalResources()}.
     */
    public static void saveLocalResources(HashMap resources) {
        // Uses the same publicationId + "-localResources" key that getLocalResources reads.
        // Without a session there is no publication to save for, as getLocalResources reads none.
        PublicationSession session = AppContext.getInstance().getCurrentSession();
        if (session != null) {
            TaggedHolder.getAutoCloseInstance()
                    .dispatchAsync(resources, session.publicationId + "-localResources");
        }
    }
}
