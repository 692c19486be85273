// Stand-in for availability.ResultStatus (outside code).
package availability;

public class ResultStatus {
    public ResultStatus(Object a0) { }
    public ResultStatus() { }
}
