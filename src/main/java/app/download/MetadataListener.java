/*
 * Completion listener for PollTask's metadata request. It drops the second result object and
 * forwards the error and response, tagged with 20, to a DispatchTask on the executor.
 */
package app.download;

import app.bridge.AppExecutors;
import app.sdk.DispatchTask;

import header.ProgressSource;
import header.RequestChain;

public final class MetadataListener extends RequestChain {
    public final PollTask poller;

    public MetadataListener(PollTask poller) {
        this.poller = poller;
    }

    @Override // header.RequestChain
    public final void onFinished(Exception error, Object o, Object o1) {
        ProgressSource response = (ProgressSource) o;
        AppExecutors.execute(new DispatchTask(this, error, response, 20));
    }
}
