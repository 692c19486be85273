// Stand-in for a Play services measurement component that registers trigger URIs (outside code, shrunk copy).
package n3;

public class v0_2 {
    public <T> T z() { return null; }
    public Object e;
    public n3.v0_2 w() { return null; }
    public Object y;
    public Object z;
    public n3.v0_2 b() { return null; }
    public <T> T a0() { return null; }
    public android.util.SparseArray K() { return new android.util.SparseArray(); }
    public void D(android.util.SparseArray a0) { }
    public logchannel.LogChannel C;
}
