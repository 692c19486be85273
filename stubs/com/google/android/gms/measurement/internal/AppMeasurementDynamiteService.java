// Stand-in for Play services' AppMeasurementDynamiteService (outside code).
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public measurement.MeasurementHost b;
}
