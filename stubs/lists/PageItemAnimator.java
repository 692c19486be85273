// Stand-in for androidx DefaultItemAnimator (lists.PageItemAnimator, outside code): the durations
// of item additions, removals, moves and changes.
package lists;

public class PageItemAnimator {
    public long addDuration = 120;
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
