// Stand-in for AWS SNS async client (outside code).
package com.amazonaws.services.sns;

import android.content.Context;
import android.content.SharedPreferences;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class AmazonSNSAsyncClient {
    /**
     * No SNS server is reached: endpoints and topic subscriptions are recorded on the device, in
     * the preferences file "AmazonSNS" ("endpoint:" + token, "subscription:" + subscription ARN).
     */
    public final SharedPreferences records;
    public ExecutorService j;
    public Region region;

    /**
     * The configuration is ignored and no credentials are fetched, whereas the AWS client uses
     * both to sign and send each request.
     */
    public AmazonSNSAsyncClient(CognitoCachingCredentialsProvider credentials, ClientConfiguration configuration) {
        this.records = credentials.context.getSharedPreferences("AmazonSNS", Context.MODE_PRIVATE);
    }

    /** Sets the region. */
    public void g(Region region) {
        this.region = region;
    }

    /** Creates (or finds) the platform endpoint of a device token. */
    public void m(final CreatePlatformEndpointRequest request, AsyncHandler handler) {
        submit(request, handler, () -> {
            if (request.e == null || request.i == null) {
                return null;
            }
            String key = "endpoint:" + request.i;
            String endpoint = records.getString(key, null);
            if (endpoint == null) {
                endpoint = request.e.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
                records.edit().putString(key, endpoint).apply();
            }
            CreatePlatformEndpointResult result = new CreatePlatformEndpointResult();
            result.d = endpoint;
            return result;
        });
    }

    /** Subscribes an endpoint to a topic. */
    public void n(final SubscribeRequest request, AsyncHandler handler) {
        submit(request, handler, () -> {
            if (request.e == null || request.s == null) {
                return null;
            }
            String subscription = request.e + ":" + UUID.randomUUID();
            records.edit().putString("subscription:" + subscription, request.s).apply();
            SubscribeResult result = new SubscribeResult();
            result.d = subscription;
            return result;
        });
    }

    /** Removes a subscription. */
    public void o(final UnsubscribeRequest request, AsyncHandler handler) {
        submit(request, handler, () -> {
            if (request.e == null || !records.contains("subscription:" + request.e)) {
                return null;
            }
            records.edit().remove("subscription:" + request.e).apply();
            return "";
        });
    }

    private interface Call {
        Serializable run();
    }

    /** Runs the call on the executor (or at once without one), then tells the handler. */
    private void submit(final AmazonWebServiceRequest request, final AsyncHandler handler, final Call call) {
        Runnable task = () -> {
            Serializable result = call.run();
            if (handler == null) {
                return;
            }
            // A request with a missing field ends in c() with no exception, whereas the AWS client
            // reports the service's error to the handler.
            if (result != null) {
                handler.b(request, result);
            } else {
                handler.c();
            }
        };
        // Without an executor the call runs at once on the caller's thread, whereas the AWS async
        // client always runs calls on its executor.
        if (j != null) {
            j.submit(task);
        } else {
            task.run();
        }
    }
}
