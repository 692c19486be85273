/*
 * Supplies publication cells and builds the list they show. e inflates a cell and wires its
 * listeners, d binds the publication at a position, and a reports the count; all three read the
 * publications field. filterAndSort reads the current channel's publications, optionally filters
 * them and sorts them. The load and filter tasks call it, and it sorts through SortComparator,
 * which calls back into compareBySortKey using the adapter's sortKey.
 */
package app.publications;

import com.dratazo.viewer.R;
import session.AppSession;

import app.media.ActionClickListener;

import app.qualaren.CancelDownloadClickListener;
import app.qualaren.PublicationClickListener;
import app.qualaren.PublicationLongClickListener;
import app.qualaren.PublicationViewHolder;
import app.qualaren.ThemeApplyRunnable;

import app.camera2.KeystoreHelper;

import app.tasks.TaskRunner;

import com.google.android.gms.internal.play_billing.E_2;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import viewer.SdkViewer;

import z0.G_2;
import z0.c0_2;

import U3.i_2;
import U3.l_2;

public final class PublicationsAdapter extends G_2 {

    public PublicationsController controller;

    public RecyclerView recyclerView;

    /**
     * Current rows, indexed by position in d(). The reload and filter tasks replace the whole list
     * rather than editing it.
     */
    public List publications;

    /**
     * Chooses the ordering in compareBySortKey: null or "sort_by_update", "sort_by_status", or any
     * other value, which sorts by name alone.
     */
    public String sortKey;

    @Override
    public final int a() {
        return publications.size();
    }

    @Override
    public final c0_2 e(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view =
                inflater.inflate(R.layout.publication_cell, parent, false);

        final PublicationViewHolder pvh = new PublicationViewHolder(view);

        pvh.itemInfo = this;
        pvh.container = (ViewGroup) view;
        pvh.card = view.findViewById(R.id.cvCell);
        pvh.thumbnail = view.findViewById(R.id.ivMain);
        pvh.stateIcon = view.findViewById(R.id.ivSecondary);
        pvh.cancelIcon = view.findViewById(R.id.ivCancel);
        pvh.overlay = view.findViewById(R.id.ivLiveShared);
        pvh.stateLayout = view.findViewById(R.id.rlTimeZone);
        pvh.titleText = view.findViewById(R.id.tvTitle);
        pvh.statusText = view.findViewById(R.id.tvBottomRight);
        pvh.actionButton = view.findViewById(R.id.btnAction);
        pvh.progressBar = view.findViewById(R.id.pbProgress);
        pvh.actionIcon = view.findViewById(R.id.ivPlayerDebug);


        // The action button's label is set once here to the upper-cased retry text; d() does not
        // change it.
        pvh.actionButton.setText(PSCHelper.RESOURCE().getString(R.string.downloading_error_retry).toUpperCase());

        view.setOnLongClickListener(new PublicationLongClickListener(pvh));
        view.setOnClickListener(new PublicationClickListener(pvh));
        pvh.actionButton.setOnClickListener(new ActionClickListener(5, pvh));
        pvh.progressBar.setOnClickListener(new CancelDownloadClickListener(pvh));

        return pvh;
    }

    @Override
    public final void d(c0_2 holder, int position) {
        PublicationViewHolder pvh = (PublicationViewHolder) holder;
        PSCPublication publication = (PSCPublication)this.publications.get(position);

        if (pvh.publication == publication) {
            if (publication != null) {
                View rootView = pvh.container;
                if (rootView != null) {
                    rootView.post(new ThemeApplyRunnable(pvh));
                }
            }

            pvh.refresh();
        } else {
            // For a new item or a reused holder, the steps below are posted to the container's
            // queue, so they run later rather than inside this call.
            pvh.publication = publication;
            View rootView;
            if (publication != null) {
                rootView = pvh.container;
                if (rootView != null) {
                    rootView.post(new ThemeApplyRunnable(pvh));
                }
            }

            // Checks the field that was just assigned, so a null entry gets neither posted step
            // but is still refreshed.
            if (pvh.publication != null) {
                rootView = pvh.container;
                if (rootView != null) {
                    rootView.post(new TaskRunner(26, pvh));
                }
            }

            pvh.refresh();
        }
    }

    // Loads the channel's publications, optionally applies the stored filters, and sorts them.
    public static final List filterAndSort(PublicationsAdapter adapter, boolean filtered) {
        PSCViewer v = PSCViewer.getInstance();
                ((SdkViewer) v).getClass();

        // With no current channel, or a channel returning null, the method returns null rather
        // than an empty list.
        PSCChannel channel = (PSCChannel) AppSession.getInstance().channel;
        List publications = null;
        if (channel != null) {
            publications = channel.getPublications();
        }

        List sorted = null;

        if (publications != null) {

            if (filtered) {
                // The key is lowercased here because PublicationFilter lowercases only the name. A
                // missing preference yields a zero-length key, which the filter skips.
                String search_key = KeystoreHelper.getPlainString("filter_search_key", "").toLowerCase();
                Boolean downloaded_key = KeystoreHelper.getBooleanPref("filter_downloaded_key");
                Boolean not_downloaded_key = KeystoreHelper.getBooleanPref("filter_not_downloaded_key");
                Boolean my_key = KeystoreHelper.getBooleanPref("filter_my_key");
                Boolean shared_key = KeystoreHelper.getBooleanPref("filter_shared_key");

                U3.c_2 fluent;

                // Uses the list directly when it is already a U3.c_2; otherwise it wraps the list
                // in U3.b_2, passing the same list for both arguments.
                if (publications instanceof U3.c_2) {
                    fluent = (U3.c_2) publications;
                } else {
                    fluent = new U3.b_2((Iterable) publications, (Iterable) publications);
                }

                PublicationFilter filter = new PublicationFilter(search_key, downloaded_key, not_downloaded_key, my_key, shared_key);
                Iterable source = (Iterable) fluent.d.c(fluent);
                source.getClass();
                Iterable matching = new i_2(source, filter);

                Comparator comparator = (Comparator) (new SortComparator(0, adapter));
                l_2 cmp = comparator instanceof l_2 ? (l_2) comparator : new U3.a_2(comparator);

                Collection collection;
                // Copies the matches into an ArrayList when they are not already a Collection, so
                // that toArray can be called.
                if (matching instanceof Collection) {
                    collection = (Collection) matching;
                } else {
                    Iterator iterator = matching.iterator();
                    ArrayList list = new ArrayList();
                    collection = list;
                    iterator.getClass();
                    while (iterator.hasNext()) {
                        list.add(iterator.next());
                    }
                }

                Object[] items = collection.toArray();

                E_2.c(items.length, items);
                // Both branches sort a snapshot array, so the channel's own list is not reordered.
                // Arrays.sort on objects is stable, and compareBySortKey's name tie-break settles
                // equal keys.
                Arrays.sort(items, (Comparator) cmp);

                sorted = U3.g_2.j(items.length, items);

            } else {

                // Unfiltered path: kind 1 gives the same comparison as kind 0, applied to every
                // channel publication.
                Comparator comparator = (Comparator) (new SortComparator(1, adapter));
                l_2 cmp = comparator instanceof l_2 ? (l_2) comparator : new U3.a_2(comparator);

                Object[] items = publications.toArray();

                E_2.c(items.length, items);
                Arrays.sort(items, (Comparator) cmp);

                sorted = U3.g_2.j(items.length, items);
            }
        }
        return sorted;
    }

    /**
     * Update and status orders are both descending. For example, if p1 has updated 100 and p2 has
     * 200, then 200.compareTo(100) > 0, so p1 sorts after p2 and the newer item comes first.
     */
    public static int compareBySortKey(PublicationsAdapter adapter, PSCPublication p1, PSCPublication p2) {
        String sortKey = adapter.sortKey;
        if (sortKey != null && !sortKey.equals("sort_by_update")) {
            if (adapter.sortKey.equals("sort_by_status")) {
                PSCPublication.PSCPublicationDownloadState state1 = p1.getDownloadState();
                PSCPublication.PSCPublicationDownloadState state2 = p2.getDownloadState();
                // Status order is the reverse of the enum's declaration order; equal states fall
                // through to the name comparison.
                if (!state2.equals(state1)) {
                    return state2.compareTo(state1);
                }
            }
        } else {
            // A null sortKey also lands here, so update order is the default.
            Long updated1 = p1.getUpdatedDate();
            Long updated2 = p2.getUpdatedDate();
            if (!updated2.equals(updated1)) {
                return updated2.compareTo(updated1);
            }
        }

        // Final tie-break, and the only rule for unknown keys: ascending by lowercased name.
        return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase());
    }

}
