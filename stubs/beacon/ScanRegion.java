// Stand-in for AltBeacon's Region, as MonitoringStatus lists it (outside code).
package beacon;

public class ScanRegion implements java.io.Serializable {
}
