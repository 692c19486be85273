// Stand-in for com.android.billingclient.api.ProxyBillingActivity (outside code).
package com.android.billingclient.api;

public class ProxyBillingActivity {
}
