// Stand-in for androidx.browser's CustomTabsIntent.Builder (launcher.LaunchBuilder, outside code):
// a plain view intent, which the system opens in the browser.
package launcher;

import android.content.Intent;

import app.ui.PageItem;

public class LaunchBuilder {
    public LaunchBuilder(int kind) {
    }

    public PageItem build() {
        return new PageItem(new Intent(Intent.ACTION_VIEW), null);
    }
}
