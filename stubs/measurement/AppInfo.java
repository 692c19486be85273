// Stand-in for measurement.AppInfo (outside code).
package measurement;

public class AppInfo {
}
