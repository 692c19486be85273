// Stand-in for the vertical pager library's adapter (verticalpager.VerticalPagerAdapter, outside
// code): the page count, the removal of a page and the observable that tells the pager of changes.
package verticalpager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class VerticalPagerAdapter {
    public DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract void destroyItem(ViewGroup container, int position);
}
