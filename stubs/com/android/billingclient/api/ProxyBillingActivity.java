// Stand-in for Play Billing's ProxyBillingActivity (outside code).
package com.android.billingclient.api;

public class ProxyBillingActivity {
}
