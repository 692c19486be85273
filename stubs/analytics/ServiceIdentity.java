// Stand-in for the Firebase Analytics identity holder and result sender (outside code).
package analytics;

public class ServiceIdentity {
    public String appInstanceId;

    public void setAppInstanceId(String id) { appInstanceId = id; }

    public void sendString(String value, Object receiver) { }
}
