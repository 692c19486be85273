package control;

/**
 * The worlds view of a publication screen, paged (WorldPager) or scrolled (WorldRecyclerView):
 * which world is shown, moving to another one, and letting go of the session when the screen
 * closes.
 */
public interface PagerControl {
    int getCurrentPosition();

    String getCurrentWorldId();

    void setCurrentPosition(int position);

    void clear();
}
