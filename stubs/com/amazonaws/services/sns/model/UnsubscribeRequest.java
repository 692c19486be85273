// Stand-in for AWS SNS UnsubscribeRequest (outside code).
package com.amazonaws.services.sns.model;

public class UnsubscribeRequest extends com.amazonaws.AmazonWebServiceRequest {
    /** Subscription ARN. */
    public String e;
}
