package app.aws;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.handlers.AsyncHandler;

import java.io.Serializable;

/**
 * Handler for SNS calls whose outcome needs no action (topic unsubscription): both outcomes are
 * only ignored.
 */
public final class SimpleAsyncHandler implements AsyncHandler {
    public final int kind;

    public SimpleAsyncHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void b(AmazonWebServiceRequest request, Serializable result) {
    }

    @Override
    public final void c() {
    }
}
