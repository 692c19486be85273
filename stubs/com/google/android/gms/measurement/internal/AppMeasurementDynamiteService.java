// Stand-in for com.google.android.gms.measurement.internal.AppMeasurementDynamiteService (outside code).
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public measurement.MeasurementHost b;
}
