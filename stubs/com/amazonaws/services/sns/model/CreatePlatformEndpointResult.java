// Stand-in for AWS SNS CreatePlatformEndpointResult (outside code).
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointResult implements java.io.Serializable {
    /** Endpoint ARN. */
    public String d;
}
