/*
 * Forwards events that carry the "fcm" origin into the measurement SDK's client after screening
 * them against the lists in EventRules. Events are dropped if that origin is blocked, if the event
 * name is blocked, or if the bundle holds any reserved parameter key. A "_cmp" event is tagged
 * with a "_cis" value before it is queued. The caller's bundle is changed in place.
 */
package app.analytics2;

import android.os.Bundle;

import collect.ReadOnlyList;

import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.s0_2;

import common.NullChecks;

import connector.EventRules;

import java.util.concurrent.ConcurrentHashMap;

import measurement.MeasurementSdk;

public final class FcmEventForwarder implements EventSink {
    public static volatile FcmEventForwarder instance;
    public final MeasurementSdk analytics;

    public FcmEventForwarder(MeasurementSdk analytics) {
        // The forwarder cannot work without the SDK, so a null argument is rejected at
        // construction rather than on the first event.
        NullChecks.checkNotNull(analytics);
        this.analytics = analytics;
        new ConcurrentHashMap<>();
    }

    public final void logEvent(String name, Bundle bundle) {
        // This check on the origin comes first, so a blocked origin skips the name and key scans
        // entirely.
        if (EventRules.blockedOrigins.contains("fcm")) {
            return;
        }
        // Events blocked by name or carrying a reserved parameter are dropped.
        boolean allowed = false;
        if (!EventRules.blockedEventNames.contains(name)) {
            ReadOnlyList m = EventRules.reservedParamKeys;
            int size = m.size();
            allowed = true;
            // Linear scan over the reserved keys; one match is enough to reject, so the loop stops
            // at the first hit.
            for (int i = 0; i < size; i++) {
                if (bundle.containsKey((String) m.get(i))) {
                    allowed = false;
                    break;
                }
            }
        }
        if (!allowed) {
            return;
        }
        boolean shouldLog = true;
        // The origin and reserved-key checks are repeated here, and shouldLog becomes true again
        // only if both pass. Only then is "_cis" written into the caller's bundle.
        if ("_cmp".equals(name)) {
            shouldLog = false;
            if (!EventRules.blockedOrigins.contains("fcm")) {
                ReadOnlyList m = EventRules.reservedParamKeys;
                int size = m.size();
                boolean hasReservedKey = false;
                for (int i2 = 0; i2 < size; i2++) {
                    if (bundle.containsKey((String) m.get(i2))) {
                        hasReservedKey = true;
                        break;
                    }
                }
                if (!hasReservedKey) {
                    bundle.putString("_cis", "fcm_integration");
                    shouldLog = true;
                }
            }
        }
        if (shouldLog) {
            // The cast means the SDK's client field must hold a j0_2 at runtime. The s0_2 built
            // here carries the origin, name, bundle and a true flag, and is handed to b for
            // processing.
            j0_2 client = (j0_2) this.analytics.client;
            client.b(new s0_2(client, "fcm", name, bundle, true));
        }
    }
}
