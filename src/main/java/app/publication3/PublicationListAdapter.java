/*
 * Adapter that draws one list row per screen entry of the detail fragment: an index counted from
 * one, a name and a Glide-loaded thumbnail. items holds maps read by key in getView;
 * PublicationDetailFragment.H replaces it and then calls notifyDataSetChanged. Each thumbnail
 * request carries a placeholder request signed with the app version and the night mode, and each
 * row's click passes the entry's id to ClickAction.
 */
package app.publication3;

import app.media.ClickAction;

import app.camera2.CameraUtils;

import app.image.ThumbnailTransformation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.imaging.LoadOptions;

import g.m_2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PublicationListAdapter extends BaseAdapter {
    public final PublicationDetailFragment fragment;
    /**
     * Null until the fragment assigns screen data; getCount maps null to zero rows, so a ListView
     * does not call getView for it.
     */
    public ArrayList items = null;
    public final LayoutInflater inflater;

    public PublicationListAdapter(PublicationDetailFragment fragment, m_2 activity) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i10) {
        // Rows expose no item object; code that needs an entry reads items directly.
        return null;
    }

    @Override
    public final long getItemId(int i10) {
        // Ids are the row positions, so an id does not follow an entry when the data changes.
        return (long) i10;
    }

    @Override
    public final View getView(int i10, View view, ViewGroup viewGroup) {
        // Each value is cast to String; a missing key yields null.
        Map map = (Map) this.items.get(i10);
        String str2 = (String) map.get("id");
        String str3 = (String) map.get("name");
        String str4 = (String) map.get("thumb");
        PackageInfo info = null;
        // A recycled row view is reused, and only a fresh row is inflated.
        if (view == null) {
            view = this.inflater.inflate(2131427504, null);
        }
        TextView textView = (AppCompatTextView) view.findViewById(2131231195);
        AppCompatImageView imageView = (AppCompatImageView) view.findViewById(2131231194);
        TextView textView2 = (AppCompatTextView) view.findViewById(2131231196);
        // Shows the position counted from one, so row 0 reads 1.
        textView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(i10 + 1)));
        textView2.setText(str3);
        PublicationDetailFragment owner = this.fragment;

        // Placeholder request for a drawable resource, signed with the app version and the night mode
        RequestManager placeholderManager = com.bumptech.glide.Glide.with(owner.getContext());
        Integer placeholderId = 2131165507;
        RequestBuilder placeholderBuilder = placeholderManager.as(Drawable.class);
        placeholderBuilder.U = placeholderId;
        placeholderBuilder.X = true;
        Context context = placeholderBuilder.P;
        String packageName = context.getPackageName();
        // Version keys are shared process-wide and stored per package name, so the package lookup
        // below runs only until a key has been stored.
        ConcurrentHashMap versionKeys = G1.b_2.a;
        k1.d_2 versionKey = (k1.d_2) versionKeys.get(packageName);
        if (versionKey == null) {
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // When the package info cannot be read, a random UUID is used, so that key matches no
            // earlier one.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            versionKey = new G1.d_2(version);
            // putIfAbsent keeps the first key stored if another thread got here first, so all
            // callers end up with one key per package.
            k1.d_2 existingKey = (k1.d_2) versionKeys.putIfAbsent(packageName, versionKey);
            if (existingKey != null) {
                versionKey = existingKey;
            }
        }
        // Masking uiMode with 0x30 keeps only its night-mode bits, so the signature differs
        // between light and dark configurations.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        G1.a_2 signature = new G1.a_2(nightMode, versionKey);
        RequestBuilder signedPlaceholder = placeholderBuilder.apply(new LoadOptions().k(signature));
        ThumbnailTransformation placeholderTransformation = new ThumbnailTransformation(5, owner.getContext(), "#CCCCCC");
        RequestBuilder placeholderRequest = signedPlaceholder.apply(new LoadOptions().n(placeholderTransformation, true));

        // Remote thumbnail, showing the placeholder request until it is loaded
        RequestManager thumbManager = com.bumptech.glide.Glide.with(owner.getContext());
        // Example: a thumb of abc gives the data host followed by /resource/abc-2x_fit_97_97.
        Uri uri = Uri.parse(CameraUtils.getDataHost() + "/resource/" + str4 + "-2x_fit_97_97");
        RequestBuilder thumbBuilder = thumbManager.as(Drawable.class);
        thumbBuilder.U = uri;
        thumbBuilder.X = true;
        thumbBuilder.W = placeholderRequest;
        ThumbnailTransformation thumbTransformation = new ThumbnailTransformation(5, owner.getContext(), "#CCCCCC");
        thumbBuilder.apply(new LoadOptions().n(thumbTransformation, true)).into(imageView);
        // Each bind sets a new listener, so a recycled row never keeps the previous entry's id.
        view.setOnClickListener(new ClickAction(this, 3, str2));
        return view;
    }
}
