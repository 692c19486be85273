/*
 * The first element of the argument array is passed to RichTextView.buildContent on a background
 * thread. The result list's element 0 becomes the owner's spannable and element 1 its HTML, and
 * then refreshViews runs before runOnMainThread.
 */
package app.media;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Map;

// Builds the text content off the main thread and applies it unless content was already set.
public final class ContentLoadTask extends AsyncTask {

    public final RichTextView owner;

    public ContentLoadTask(RichTextView owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        Map result = ((Map[]) objs)[0];
        return this.owner.buildContent(result);
    }

    @Override
    public final void onPostExecute(Object obj) {
        ArrayList<Object> result = (ArrayList<Object>) obj;
        RichTextView target = owner;
        // A second task finishing after content was set has no effect.
        if(target.spannable == null && target.html == null) {

            target.spannable = (SpannableStringBuilder) result.get(0);
            target.html = (String) result.get(1);
            target.refreshViews();
            this.owner.runOnMainThread();
        }
    }


}
