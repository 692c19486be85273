// Stand-in for the PDF view library's PagesLoader (k2.g_2, outside code); pages load in e_2.onDraw.
package k2;

public class g_2 {
    public final e_2 view;

    public g_2(e_2 view) {
        this.view = view;
    }
}
