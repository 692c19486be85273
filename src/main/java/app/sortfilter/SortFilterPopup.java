/*
 * Hosts the sort and filter adapters of a popup and builds their rows. The two static builders
 * make row maps (label_key, enable_key, flag_key) from string resources and the values stored
 * through KeystoreHelper. applyOption saves a newly picked sort key and posts a
 * SortFilterRefresher to the UI thread, which rebuilds the rows from the builders and posts a
 * session notification. sortAdapter and filterAdapter are public fields set from outside. They
 * must be assigned before a refresh runs, because the refresher dereferences them without a check.
 */
package app.sortfilter;

import com.dratazo.viewer.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.dratazo.sdk.external.PSCHelper;

import app.camera2.KeystoreHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class SortFilterPopup extends PopupWindow {

    public static final int NONE = 0;

    public SortAdapter sortAdapter;
    public FilterAdapter filterAdapter;

    public SortFilterPopup(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Méthode statique appelé lrsque l'utilisateur clique sur une option de tri
     */
    public static void applyOption(SortFilterPopup sortFilterPopup, HashMap hashMap) {
        // Example: the stored value is "sort_by_name" and the status row is clicked, so
        // "sort_by_status" is saved and a refresh follows. Clicking the name row again matches the
        // stored value, and nothing happens. A row with no flag_key is ignored too.
        String str = (String) hashMap.get("flag_key");
        String str2 = KeystoreHelper.getPlainString("sort_by_key", "sort_by_update");
        if (!(str == null || str.equals(str2))) {
            // If plainPrefs is null, the write is skipped but the refresh below still runs. The
            // rows are then rebuilt from whatever getPlainString returns.
            if (KeystoreHelper.plainPrefs != null) {
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = KeystoreHelper.plainPrefs.edit();
                edit.putString("sort_by_key", str);
                edit.apply();
            }

            // Kind 0 picks the branch of the refresher that rebuilds sort rows.
            PSCHelper.THREAD().runOnUiThread(new SortFilterRefresher(sortFilterPopup, 0));
        }
    }

    public static ArrayList buildFilterOptions() {
        String str;
        String str2;
        ArrayList arrayList = new ArrayList<>();

        // Option "Downloaded"
        HashMap firstOption = new HashMap();
        str = "label_key";
        str2 = "enable_key";
        firstOption.put(str, PSCHelper.RESOURCE().getString(R.string.downloads_list_filter_downloaded));
        // enable_key holds what getBooleanPref returns. FilterAdapter casts it to Boolean, so it
        // must be a Boolean.
        firstOption.put(str2, KeystoreHelper.getBooleanPref("filter_downloaded_key"));
        // Here flag_key is the preference key itself. In sort rows it is the value stored under
        // sort_by_key.
        firstOption.put("flag_key", "filter_downloaded_key");
        arrayList.add(firstOption);

        // Option "Not yet downloaded"
        HashMap secondOption = new HashMap();
        secondOption.put(str, PSCHelper.RESOURCE().getString(R.string.downloads_list_filter_not_downloaded));
        secondOption.put(str2, KeystoreHelper.getBooleanPref("filter_not_downloaded_key"));
        secondOption.put("flag_key", "filter_not_downloaded_key");
        arrayList.add(secondOption);

        return arrayList;
    }

    /**
     * Crée la liste des options de tri
     */
    public static ArrayList buildSortOptions() {
        ArrayList arrayList = new ArrayList<>();

        // Read once, with "sort_by_update" as the default. Each row's enable_key is a comparison
        // against it. Example: a stored "sort_by_status" marks only the second row. A value
        // matching none of the three marks no row.
        String str = KeystoreHelper.getPlainString("sort_by_key", "sort_by_update");

        String str2;

        // Option de tri par nom
        HashMap hashMap = new HashMap();
        str2 = "label_key";
        String str3 = "enable_key";
        hashMap.put(str2, PSCHelper.RESOURCE().getString(R.string.downloads_list_sortby_name));
        hashMap.put(str3, str.equals("sort_by_name"));
        hashMap.put("flag_key", "sort_by_name");
        arrayList.add(hashMap);

        // Option de tri par statut
        HashMap hashMap2 = new HashMap();
        hashMap2.put(str2, PSCHelper.RESOURCE().getString(R.string.downloads_list_sortby_status));
        hashMap2.put(str3, str.equals("sort_by_status"));
        hashMap2.put("flag_key", "sort_by_status");
        arrayList.add(hashMap2);

        // Option de tri par mise à jour
        HashMap hashMap3 = new HashMap();
        hashMap3.put(str2, PSCHelper.RESOURCE().getString(R.string.downloads_list_sortby_update));
        hashMap3.put(str3, str.equals("sort_by_update"));
        hashMap3.put("flag_key", "sort_by_update");
        arrayList.add(hashMap3);

        return arrayList;
    }
}
