// Stand-in for androidx PagerAdapter (outside code): a = destroyItem, c = getCount,
// d = instantiateItem, e = isViewFromObject; observable tells the pager that the data changed.
package H0;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    public final DataSetObservable observable = new DataSetObservable();
    /** The observer of the pager the adapter is set on. */
    public android.database.DataSetObserver pagerObserver;

    public abstract void a(int position, ViewGroup container, Object object);

    public abstract int c();

    public abstract Object d(ViewGroup container, int position);

    public abstract boolean e(View view, Object object);
}
