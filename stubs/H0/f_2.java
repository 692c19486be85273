// Stand-in for androidx ViewPager.OnPageChangeListener (outside code): a = scroll state changed,
// b = page selected, c = page scrolled (position, offset).
package H0;

public interface f_2 {
    void a(int state);

    void b(int position);

    void c(int position, float offset);
}
