// Stand-in for g2.h (outside code): the PDF view library's Configurator, loading a file source.
package g2;

public class h {
    public k2.e_2 view;
    public q2.a_2 source;

    public h(k2.e_2 view, q2.a_2 source) {
        this.view = view;
        this.source = source;
    }

    public h() { }
    /** Loads the document into the view. */
    public void d() {
        view.load((java.io.File) source.d);
    }
}
