// Stand-in for androidx ActivityResultContracts (outside code, shrunk copy e.a_2): kind 4 asks for one
// permission (input: its name, result: Boolean granted), kind 1 takes a picture into a Uri (input:
// the Uri, result: Boolean saved).
package e;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public boolean isPermission() {
        return kind == 4;
    }

    /** The intent that asks for the result (kind 1). */
    public Intent createIntent(Object input) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
    }

    /** The result of the finished request. */
    public Object parseResult(int resultCode, Intent intent, int[] grantResults) {
        if (isPermission()) {
            return grantResults != null && grantResults.length > 0 && grantResults[0] == 0;
        }
        return resultCode == android.app.Activity.RESULT_OK;
    }
}
