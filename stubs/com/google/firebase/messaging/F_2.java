// Stand-in for FirebaseMessaging's bind request (F_2): a is the intent, b the pending result (outside code).
package com.google.firebase.messaging;

import android.content.Intent;

public class F_2 {
    public Intent a;
    public Result b = new Result();

    /** Stand-in for a TaskCompletionSource; c completes it. */
    public static class Result {
        public void c(Object value) { }
    }
}
