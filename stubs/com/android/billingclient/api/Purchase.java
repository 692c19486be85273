// Stand-in for Play Billing Purchase (outside code).
package com.android.billingclient.api;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase as JSON. */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** 1 purchased, 2 pending, 0 unspecified (field "purchaseState" of this stand-in's JSON). */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 0);
    }

    /** The products of this purchase ("productIds" array, or a single "productId"). */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int k = 0; k < ids.length(); k++) {
                skus.add(ids.optString(k));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }
}
