// Stand-in for com.android.billingclient.api.SkuDetails (outside code).
package com.android.billingclient.api;

public class SkuDetails {
    public org.json.JSONObject b;
    public <T> T a() { return null; }

    public SkuDetails(String json) throws org.json.JSONException {
        this.b = new org.json.JSONObject(json);
    }
}
