// Stand-in for Play Billing's SkuDetails (outside code, shrunk member names).
package com.android.billingclient.api;

public class SkuDetails {
    public org.json.JSONObject b;
    public <T> T a() { return null; }

    public SkuDetails(String json) throws org.json.JSONException {
        this.b = new org.json.JSONObject(json);
    }
}
