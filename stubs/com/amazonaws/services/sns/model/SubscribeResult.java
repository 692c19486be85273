// Stand-in for AWS SNS SubscribeResult (outside code).
package com.amazonaws.services.sns.model;

public class SubscribeResult implements java.io.Serializable {
    /** Subscription ARN. */
    public String d;
}
