// Stand-in for a pager library's page holder (app.web.WebViewHolder, outside code): the page's
// focusable view and the pager host that shows it.
package app.web;

import android.view.View;

public class WebViewHolder {
    public View focusView;
    public Host host;

    public static class Host {
        public Pager pager;
    }

    public interface Pager {
        void setPosition(int position);
    }
}
