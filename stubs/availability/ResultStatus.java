// Stand-in for Play services' ConnectionResult (status code) (outside code).
package availability;

public class ResultStatus {
    public ResultStatus(Object a0) { }
    public ResultStatus() { }
}
