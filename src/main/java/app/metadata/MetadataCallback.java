/*
 * Handles the finished download of a project version's metadata file. A failed or non-200 response
 * fails the download task. Otherwise the file is read as a JSON array, and its module file entries
 * and generated font urls are stored with the text through AppContext. The file is then deleted
 * and the task goes on with useCachedFiles. Any exception while reading, parsing or saving fails
 * the task as a JSON parsing error.
 */
package app.metadata;

import app.camera2.CameraUtils;
import app.publication2.PublicationDownloadTask;

import com.dratazo.sdk.external.PSCException;

import header.ProgressSource;
import header.RequestChain;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.bridge.JsonBridge;
import storage.AppContext;

/**
 * The metadata of a project version has been downloaded to a file: it is kept, with the urls of
 * its module and font files (the cached files of the version), and the download goes on; otherwise it fails.
 */
public final class MetadataCallback extends RequestChain {
    public final String id;
    public final long version;
    public final PublicationDownloadTask downloadTask;

    public MetadataCallback(String id, long version, PublicationDownloadTask downloadTask) {
        this.id = id;
        this.version = version;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onFinished(Exception error, Object response, Object result) {
        ProgressSource source = (ProgressSource) response;
        // The result must be a File as well; a 200 response with any other result still fails.
        if (error != null || source == null || source.statusCode != 200 || !(result instanceof File)) {
            // A 403 maps to NotAllowed, and every other failure, including a missing response,
            // maps to WebServiceFailed; error may be null here.
            downloadTask.fail(new PSCException(source != null && source.statusCode == 403
                    ? PSCException.PSCExceptionType.NotAllowed : PSCException.PSCExceptionType.WebServiceFailed, error));
            return;
        }
        File file = (File) result;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Parsed only to check that the text is a JSON array; anything else throws, and the
            // catch below turns that into ParsingJSON.
            new JSONArray(text);
            ArrayList resources = new ArrayList();
            ArrayList entries = (ArrayList) JsonBridge.fromJson(ArrayList.class, text);
            // Only the first entry is read; an empty or non-object list saves the text with no
            // resources.
            if (entries != null && !entries.isEmpty() && entries.get(0) instanceof Map) {
                Map project = (Map) entries.get(0);
                Object folders = project.get("folders");
                if (folders instanceof List) {
                    for (Object folder : (List) folders) {
                        Object files = folder instanceof Map ? ((Map) folder).get("files") : null;
                        if (files instanceof List) {
                            // The folder's file entries are added as they stand, without checking
                            // their type.
                            resources.addAll((List) files);
                        }
                    }
                }
                Object fonts = project.get("fonts");
                if (fonts instanceof List) {
                    for (Object font : (List) fonts) {
                        Object fontId = font instanceof Map ? ((Map) font).get("_id") : null;
                        Object files = font instanceof Map ? ((Map) font).get("fonts") : null;
                        if (fontId != null && files instanceof List) {
                            for (Object fontFile : (List) files) {
                                // For example, font _id "a1" with filename "b.ttf" gives host +
                                // "/fonts/a1/b.ttf". A font file entry that is not a Map throws
                                // here and fails the whole download.
                                resources.add(CameraUtils.getDataHost() + "/fonts/" + fontId + "/" + ((Map) fontFile).get("filename"));
                            }
                        }
                    }
                }
            }
            AppContext.getInstance().saveMetadata(version, id, text, resources);
            // The file is deleted only after the save succeeds; after a failure above it stays on
            // disk.
            file.delete();
        } catch (Exception e) {
            downloadTask.fail(new PSCException(PSCException.PSCExceptionType.ParsingJSON, e));
            return;
        }
        // Outside the try, so an exception from useCachedFiles propagates instead of being
        // reported as a parsing error.
        downloadTask.useCachedFiles();
    }
}
