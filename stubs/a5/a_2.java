// Stand-in for the map SDK copy's MapListener (a5.a_2, outside code): a on scroll, b on zoom.
package a5;

public interface a_2 {
    void a(b_2 scrollEvent);

    void b(c_2 zoomEvent);
}
