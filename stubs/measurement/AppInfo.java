// Stand-in for Play services measurement's app info parcel (outside code).
package measurement;

public class AppInfo {
}
