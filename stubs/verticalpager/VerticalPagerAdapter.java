// Stand-in for the vertical pager library's adapter (verticalpager.VerticalPagerAdapter, outside
// code): the page count, the making and removal of a page and the observable that tells the pager of
// changes.
package verticalpager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class VerticalPagerAdapter {
    public DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** Makes the page of the position in the container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position);
}
