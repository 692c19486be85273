package app.contract;

import android.content.Intent;

/** An element that opens an activity of its own: it gets the activity's result and can close it. */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void close();
}
