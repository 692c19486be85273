// Stand-in for SmartLocation's LocationControl (outside code, shrunk copy).
package b8;

public class a_2 {
    public final A0.f_2 smartLocation;
    public final g8.a_2 a;

    public a_2(A0.f_2 smartLocation, g8.a_2 provider) {
        this.smartLocation = smartLocation;
        this.a = provider;
    }
}
