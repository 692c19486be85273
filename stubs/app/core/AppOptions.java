// Stand-in for Firebase FirebaseOptions (outside code).
package app.core;

public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String gcmSenderId;
    public final String projectId;

    /**
     * Unlike FirebaseOptions, applicationId is not required here.
     */
    public AppOptions(String applicationId, String apiKey, String gcmSenderId, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
    }
}
