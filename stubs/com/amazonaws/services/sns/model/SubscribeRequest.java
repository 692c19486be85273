// Stand-in for AWS SNS SubscribeRequest (outside code).
package com.amazonaws.services.sns.model;

public class SubscribeRequest extends com.amazonaws.AmazonWebServiceRequest {
    /** Endpoint. */
    public String s;
    /** Protocol. */
    public String i;
    /** Topic ARN. */
    public String e;
}
