// Stand-in for AWS SDK AsyncHandler (outside code).
package com.amazonaws.handlers;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;

public interface AsyncHandler {
    /** The request succeeded with this result. */
    void b(AmazonWebServiceRequest request, Serializable result);

    /** The request failed. */
    void c();
}
