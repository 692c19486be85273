/*
 * Implements AnalyticsApi by wrapping each call in a request object and handing it to the b method
 * of the shared j0_2 service. Setters send their arguments and return at once. Getters first
 * create a V_2 result holder and pass it in with the request. They then block on c with a wait
 * value set per method and cast the answer through V_2.u. The integer given to l0_2, p0_2 and q0_2
 * tells apart requests built from the same class. Several getters replace a missing answer with a
 * fixed default.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.AnalyticsApi;

public final class AnalyticsBridge implements AnalyticsApi {
    /**
     * Shared by every method; each call goes through its b method, and generateEventId also
     * increments its e counter.
     */
    public final j0_2 service;

    public AnalyticsBridge(j0_2 measurementService) {
        this.service = measurementService;
    }

    @Override // measurement.AnalyticsApi
    public final void logEvent(String str, String str2, Bundle bundle) {
        j0_2 measurementService = service;
        // The trailing 1 tells this apart from the l0_2 built with 0 and a result holder in
        // getConditionalUserProperties.
        measurementService.b(new l0_2(measurementService, str, str2, bundle, 1));
    }

    @Override // measurement.AnalyticsApi
    public final String getAppInstanceId() {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        // The integer after the holder picks the q0_2 query: 1 here, 4 for the GMP app id, 3 for
        // event ids, 2 for the screen class and 0 for the screen name.
        measurementService.b(new q0_2(measurementService, resultFuture, 1));
        return (String) V_2.u(resultFuture.c(500L), String.class);
    }

    @Override // measurement.AnalyticsApi
    public final List<Bundle> getConditionalUserProperties(String str, String str2) {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new l0_2(measurementService, str, str2, resultFuture, 0));
        // This waits with 5000, ten times the string getters; a null answer becomes an immutable
        // empty list, so callers can iterate without a null check.
        List<Bundle> list = (List) V_2.u(resultFuture.c(5000L), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    @Override // measurement.AnalyticsApi
    public final String getGmpAppId() {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new q0_2(measurementService, resultFuture, 4));
        return (String) V_2.u(resultFuture.c(500L), String.class);
    }

    @Override // measurement.AnalyticsApi
    public final void setMinimumSessionDuration(String str) {
        j0_2 measurementService = service;
        measurementService.b(new p0_2(measurementService, str, 1));
    }

    @Override // measurement.AnalyticsApi
    public final int getMaxUserProperties(String str) {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new r0_2(measurementService, str, resultFuture));
        Integer num = (Integer) V_2.u(resultFuture.c(10000L), Integer.class);
        // When no Integer comes back within the 10000 wait, 25 is reported as the limit.
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    @Override // measurement.AnalyticsApi
    public final void setUserId(String str) {
        j0_2 measurementService = service;
        measurementService.b(new p0_2(measurementService, str, 0));
    }

    @Override // measurement.AnalyticsApi
    public final void setDefaultEventParameters(Bundle bundle) {
        j0_2 measurementService = service;
        measurementService.b(new p0_2(measurementService, bundle, 2));
    }

    @Override // measurement.AnalyticsApi
    public final long generateEventId() {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new q0_2(measurementService, resultFuture, 3));
        Long l = (Long) V_2.u(resultFuture.c(500L), Long.class);
        if (l == null) {
            // Fall back to a locally generated id when the service does not answer in time
            long nextLong = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
            // The seed mixes two clocks by XOR; the counter is pre-incremented, so if nextLong
            // gives N and e was 0, the result is N + 1 and e becomes 1.
            return nextLong + ++measurementService.e;
        }
        return l.longValue();
    }

    @Override // measurement.AnalyticsApi
    public final Map<String, Object> getUserProperties(String str, String str2, boolean z) {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new k0_2(measurementService, str, str2, z, resultFuture));
        // The raw bundle is read directly instead of through V_2.u, because its entries are copied
        // one by one below.
        BaseBundle bundle = resultFuture.c(5000L);
        if (bundle != null && bundle.size() != 0) {
            HashMap hashMap = new HashMap(bundle.size());
            for (String str3 : bundle.keySet()) {
                Object obj = bundle.get(str3);
                // Only Double, Long and String values survive; a Boolean or Bundle entry, for
                // example, is dropped, so the map can be smaller than the bundle.
                if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                    hashMap.put(str3, obj);
                }
            }
            return hashMap;
        }
        // A null or empty bundle gives an immutable empty map.
        return Collections.emptyMap();
    }

    @Override // measurement.AnalyticsApi
    public final String getCurrentScreenClass() {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new q0_2(measurementService, resultFuture, 2));
        return (String) V_2.u(resultFuture.c(500L), String.class);
    }

    @Override // measurement.AnalyticsApi
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        j0_2 measurementService = service;
        measurementService.b(new s0_2(measurementService, str, str2, bundle, true));
    }

    @Override // measurement.AnalyticsApi
    public final String getCurrentScreenName() {
        j0_2 measurementService = service;
        V_2 resultFuture = new V_2();
        measurementService.b(new q0_2(measurementService, resultFuture, 0));
        // This getter waits the shortest, with 50 as its wait value, a tenth of the other string
        // getters.
        return (String) V_2.u(resultFuture.c(50L), String.class);
    }
}
