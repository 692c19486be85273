// Stand-in for AWS Cognito credentials provider (outside code).
package com.amazonaws.auth;

import android.content.Context;

public class CognitoCachingCredentialsProvider {
    public final Context context;

    public CognitoCachingCredentialsProvider(Context context) {
        this.context = context;
    }
}
