// Stand-in for AWS SNS CreatePlatformEndpointRequest (outside code).
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointRequest extends com.amazonaws.AmazonWebServiceRequest {
    /** Device token. */
    public String i;
    /** Platform application ARN. */
    public String e;
}
