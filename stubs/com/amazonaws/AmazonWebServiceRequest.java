// Stand-in for AWS SDK AmazonWebServiceRequest (outside code).
package com.amazonaws;

public abstract class AmazonWebServiceRequest {
}
