/*
 * Runs one of two jobs chosen by mode. Mode 0 is a repeating poll: it reposts itself on the
 * publication's pollHandler, and while the project id is active in the registry it queues a mode 1
 * task. Any other mode builds a request to the zips endpoint carrying the publication's JSON
 * payload, with a MetadataListener for the outcome.
 */
package app.download;

import app.bridge.AppExecutors;
import app.camera2.CameraUtils;
import app.sdk.HtmlTag;
import app.tasks.ProgressReporter;
import app.text.compat.TextViewHelper;

import header.HttpRequest;
import header.HttpRequest2;

import messaging.MessageChannel;

import registry.ProjectRegistry;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PollTask implements Runnable {
    /**
     * Here 0 is the repeating instance kept in Publication.pollTask; DownloadCompleteTask and the
     * poll itself create mode 1 tasks.
     */
    public final int mode;
    public final Publication publication;

    public PollTask(Publication publication, int mode) {
        this.mode = mode;
        this.publication = publication;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                HtmlTag config = (HtmlTag) ProjectRegistry.getInstance().config;
                boolean fastPolling = false;
                long interval = 5000;
                if (config != null) {
                    fastPolling = config.fastPoll;
                }
                if (fastPolling) {
                    // The interval defaults to 5000 and stays there without a config; fastPoll
                    // raises it to 20000.
                    interval = 20000;
                }
                MessageChannel channel = ProjectRegistry.getInstance();
                String projectId = publication.projectId;
                boolean isActive = false;
                if (projectId != null) {
                    isActive = ((TreeSet) channel.activeIds).contains(projectId);
                }
                if (isActive) {
                    AppExecutors.execute(new PollTask(publication, 1));
                }
                // It reposts on every run; Publication.cancel and reset end the loop by removing
                // this task and nulling the handler.
                publication.pollHandler.postDelayed(this, interval);
                return;
            }
            default: {
                // job_id repeats the project id with the prefix socketio.
                String url = CameraUtils.getHost() + "/api/popeye/zips/" + publication.projectId + "?job_id=socketio." + publication.projectId;
                HttpRequest2 request = new HttpRequest(url, 1);
                try {
                    JSONObject payload = new JSONObject(publication.jsonPayload);
                    TextViewHelper.getArrayPool();
                    TextViewHelper.getArrayPool();
                    request.body = new ProgressReporter(12, payload);
                } catch (JSONException ignored) {
                    if (publication.errorCallback != null) {
                        publication.errorCallback.onProjectDataFailed();
                        return;
                    }
                    return;
                }
                // MetadataListener receives the outcome and passes it on to a DispatchTask.
                CameraUtils.applyRequestHeaders(request, new MetadataListener(this));
                return;
            }
        }
    }
}
