/*
 * Reports that project data could not be created. It first removes the project from the registry,
 * then fails the publication with UnableToCreateProjectData. DownloadCompleteTask registers it per
 * project id on a 404.
 */
package app.download;

import com.dratazo.sdk.external.PSCException;

import registry.ProjectRegistry;

import callbacks.BaseErrorCallback;

public final class ErrorCallback extends BaseErrorCallback {
    public final Publication publication;

    public ErrorCallback(Publication publication) {
        this.publication = publication;
    }

    @Override // callbacks.BaseErrorCallback
    public final void onProjectDataFailed() {
        ProjectRegistry.getInstance().removeProject(this.publication.projectId);
        this.publication.fail(new PSCException(PSCException.PSCExceptionType.UnableToCreateProjectData));
    }
}
