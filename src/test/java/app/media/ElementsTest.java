/*
 * Checks the player's elements in two ways. The first tests build one element at a time on a
 * ViewProxyManager wired by hand, whose V8 core only records each call it gets in a calls array;
 * properties and methods are sent through the manager's bridge, and calls() reads back what the
 * element reported. The last test opens the t0-widgets publication, lets its core build the world,
 * drives it with touch events sent to the root view, and reads the publication's own log
 * (core.t0log). Both @After methods run after every test: one shuts down the hand-built managers,
 * the other closes the opened publication.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.eclipsesource.v8.V8;
import java.util.*;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The elements, made by the factory and driven through ViewProxyManager's bridge as the JS core does. */
@RunWith(RobolectricTestRunner.class)
public class ElementsTest {

    /**
     * Overwritten by each manager() call; only its activity is used, built but not set up, so no
     * lifecycle callbacks have run on it.
     */
    static org.robolectric.android.controller.ActivityController<PSCProjectFolderActivity> player;

    /** A manager set up as PublicationSession does, with a script runtime whose core records the calls it gets. */
    static ViewProxyManager manager() {
        // Every map the manager relies on is assigned here, as the session would; only
        // animationGroups is wrapped as a synchronized map.
        ViewProxyManager m = new ViewProxyManager();
        m.viewProxies = new HashMap();
        m.pendingViews = new HashMap();
        m.pendingOpens = new HashMap();
        m.animationGroups = Collections.synchronizedMap(new HashMap());
        m.pendingCallbacks = new HashMap();
        player = Robolectric.buildActivity(PSCProjectFolderActivity.class);
        m.activity = player.get();
        // The global alias "window" is what lets the script below assign window.core.
        m.jsRuntime = V8.createV8Runtime("window");
        // rec(k) returns a function that pushes k and its arguments into calls;
        // core.triggerEvent("timer", "OBJECT_PLAYED"), for example, records
        // ["event","timer","OBJECT_PLAYED"]. receivedFromJavascript is defined as a global that
        // does nothing.
        m.jsRuntime.executeVoidScript("var calls = []; function rec(k) { return function () {"
                + " calls.push([k].concat(Array.prototype.slice.call(arguments))); }; }"
                + " function receivedFromJavascript() {} window.core = {triggerEvent: rec('event'), triggerFunction: rec('function'),"
                + " registerViewProxy: rec('register'), unregisterViewProxy: rec('unregister')};");
        m.executor = Executors.newSingleThreadScheduledExecutor();
        // Kept so that close() can shut this manager's executor down after the test.
        managers.add(m);
        return m;
    }

    /** Puts the element in a window, as the player's page is. */
    static void attach(android.view.View view) {
        // setup() takes the host activity through create, start and resume, so the frame has a
        // window; idling the main looper then runs the layout and attach work that was posted.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        host.setContentView(frame);
        frame.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player's state: a publication is open and its session holds this manager. */
    static void open(ViewProxyManager m) {
        // The session is made under "elements-pub" version 1; close() removes it again under the
        // key "elements-pub/1".
        storage.AppContext.getInstance().getSession("elements-pub", 1, true).manager = m;
        header.PublicationManager.getInstance().currentPublication = new app.publication2.Publication();
    }

    static final ArrayList<ViewProxyManager> managers = new ArrayList<>();

    @org.junit.After
    public void close() {
        // Undoes what open() set, so later tests start with no current publication and no session.
        header.PublicationManager.getInstance().currentPublication = null;
        storage.AppContext context = storage.AppContext.getInstance();
        context.sessions.remove("elements-pub/1");
        context.currentSession = null;
        for (ViewProxyManager m : managers) {
            // shutdownNow also drops scheduled tasks that have not yet run, so none of them fire
            // during a later test.
            m.executor.shutdownNow();
        }
        managers.clear();
    }

    /** The calls the elements made to the script core so far, as JSON. */
    static String calls(ViewProxyManager m) throws Exception {
        // 50 rounds of idling the main looper and sleeping 20 ms, about one second, give work
        // posted to the main thread and to the executor time to reach the core before calls is
        // read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return m.jsRuntime.executeStringScript("JSON.stringify(calls)");
    }

    /**
     * Pairs up alternate keys and values: map("l", 0, "t", 0) gives {l=0, t=0}. An odd count
     * throws on kv[i + 1].
     */
    static Map map(Object... kv) {
        Map m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static ArrayList list(Object... items) {
        // Copied into an ArrayList because Arrays.asList gives a list of fixed size.
        return new ArrayList(Arrays.asList(items));
    }

    /** Creates an element as the core's createProxy does, sized and shown. */
    static app.render.ViewNode element(ViewProxyManager m, String id, String type, String stype, Map model) {
        // The caller's model is changed in place: type, stype and empty child lists are added, as
        // the core's model holds them.
        model.put("type", type);
        model.put("stype", stype);
        model.put("flat_child_ids", new ArrayList());
        model.put("firstChildren", new ArrayList());
        m.createViewProxy(id, model);
        app.render.ViewNode node = m.getViewProxy(id);
        // Only EffectLayout elements get a transform, which places them at 0,0 with a size of 200
        // by 100; the other elements stay unsized.
        if (node instanceof EffectLayout) {
            m.setProperty(id, "transform", map("left", 0, "top", 0, "width", 200, "height", 100, "rotate", 0));
        }
        return node;
    }

    @Test
    public void textShowsHtmlAsSpans() throws Exception {
        ViewProxyManager m = manager();
        RichTextView text = (RichTextView) element(m, "t1", "unit", "Text", map());
        m.setProperty("t1", "source", map("lines", list(map("flatContent",
                "<span style=\"color:#ff0000\">Hello <b>world</b></span>", "h", "20", "textAlign", "center")),
                "textflow", "<p>Hello world</p>", "constraint", map("scaleX", 1, "scaleY", 1, "width", 200)));
        text.activate();
        // Each calls() round takes about a second; the loop stops once the HTML has been turned
        // into spans, and one more round lets the text reach the view.
        for (int i = 0; i < 100 && text.spannable == null; i++) calls(m);
        calls(m);
        android.widget.TextView view = (android.widget.TextView) text.textView;
        assertEquals("Hello world", view.getText().toString().trim());
        android.text.Spanned spanned = (android.text.Spanned) view.getText();
        // The <b> tag must give a StyleSpan and the inline colour a ForegroundColorSpan.
        assertTrue(spanned.getSpans(0, spanned.length(), android.text.style.StyleSpan.class).length > 0);
        assertTrue(spanned.getSpans(0, spanned.length(), android.text.style.ForegroundColorSpan.class).length > 0);
    }

    @Test
    public void timerPlaysAndReportsToTheCore() throws Exception {
        ViewProxyManager m = manager();
        element(m, "timer", "unit", "timer", map("duration", 1));
        m.callViewMethod("timer", "play", list());
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"timer\",\"OBJECT_PLAYED\"]"));
        m.callViewMethod("timer", "stop", list());
        c = calls(m);
        assertTrue(c, c.contains("OBJECT_STOPED"));
        // A synchronised time seeks to the same share of the timer's one pass.
        TimeAnimationPlayer timer = (TimeAnimationPlayer) m.getViewProxy("timer");
        // A synced time of 50 out of 100 seeks to half the duration: a duration of 1000 would give
        // a position of 500.
        timer.applySyncValue("time", 50f, false);
        assertEquals(timer.duration / 2, timer.currentPosition);
    }

    @Test
    public void audioPlaysItsSourceAndFiresMarkersOnSeek() throws Exception {
        ViewProxyManager m = manager();
        String url = "http://127.0.0.1:8765/media/sound.mp3";
        // Registers a 4000 ms medium, prepared with no delay, for this URL, so the shadow media
        // player can open the source.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioPlayer audio = (AudioPlayer) element(m, "a1", "unit", "audio", map());
        // Restores a marker "intro" at 1; moving the position to 2 goes past it, so the core gets
        // MARKER with ["intro"].
        audio.restoreData(map("intro", map("data", 1)));
        m.callViewMethod("a1", "retrieveSource", list(map("data", url, "external", true, "local", false)));
        audio.activate();
        m.callViewMethod("a1", "play", list());
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"a1\",\"OBJECT_PLAYED\"]"));
        m.setProperty("a1", "position", 2);
        m.callViewMethod("a1", "stop", list());
        c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"a1\",\"MARKER\",[\"intro\"]]"));
        assertTrue(c, c.contains("OBJECT_STOPED"));
        // A source that can't be read leaves the element without a player, and the page goes on.
        String missing = "http://127.0.0.1:8765/media/missing.mp3";
        // Setting this URL as a data source throws IOException, so activate() ends with
        // mediaPlayer still null.
        org.robolectric.shadows.ShadowMediaPlayer.addException(
                org.robolectric.shadows.util.DataSource.toDataSource(missing), new java.io.IOException("not found"));
        AudioPlayer broken = (AudioPlayer) element(m, "a2", "unit", "audio", map());
        m.callViewMethod("a2", "retrieveSource", list(map("data", missing, "external", true, "local", false)));
        broken.activate();
        assertNull(broken.mediaPlayer);
    }

    @Test
    public void urlAndSearchInputsTakeText() throws Exception {
        ViewProxyManager m = manager();
        for (String type : new String[] {"url", "search"}) {
            // The type doubles as the element id, so each pass makes its own element, "url" and
            // then "search".
            TextInputComponent input = (TextInputComponent) element(m, type, "unit", "input", map("properties",
                    map("type", type, "textSize", 16, "textColor", "#000000", "debounce", false)));
            attach(input);
            input.activate();
            input.onAttach(new HashMap());
            for (int i = 0; i < 20 && input.inputView == null; i++) calls(m);
            // Masking with TYPE_MASK_CLASS keeps only the class bits of the input type, which must
            // be plain text for both; the type is the failure message.
            assertEquals(type, android.text.InputType.TYPE_CLASS_TEXT, input.inputView.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        }
    }

    @Test
    public void imageLoadsItsSourceIntoTheCropView() throws Exception {
        ViewProxyManager m = manager();
        // An 8 by 4 PNG in the files folder; the local source "/img.png" must lead to it, as the
        // intrinsic width of 8 asserted below shows.
        java.io.File png = new java.io.File(app.bridge.AppHelper.getApplication().getFilesDir(), "img.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the memory budget count from zero, so the only bytes counted are those of this
        // image.
        app.bridge.AppHelper.totalAllocated = 0L;
        CropImageView image = (CropImageView) element(m, "i1", "unit", "image", map());
        m.setProperty("i1", "source", map("uri", "/img.png", "local", true));
        // The crop path is a triangle with corners (0,0), (100,0) and (50,80); its bounds are 80
        // high, which is what cropBounds must show.
        m.setProperty("i1", "crop", map("left", 0, "top", 0, "width", 200, "height", 100, "type", "path",
                "content", "M0,0 L100,0 L50,80 Z"));
        image.activate();
        for (int i = 0; i < 20 && (image.cropView == null || image.cropView.getDrawable() == null); i++) calls(m);
        assertNotNull(image.cropView.getDrawable());
        assertEquals(8, image.cropView.getDrawable().getIntrinsicWidth());
        assertEquals(80f, image.cropBounds.height(), 0.01f);
        // The image's bytes count towards the page's memory budget in megabytes, so the next one is let in.
        assertTrue(app.bridge.AppHelper.hasMemoryFor(32L, app.render.RenderPriority.IMMEDIATE));
    }

    @Test
    public void shapeFillsItsEllipseScaledToTheElement() throws Exception {
        ViewProxyManager m = manager();
        ShapeView shape = (ShapeView) element(m, "s1", "primitive", "ellipse", map());
        // Solid opaque red, with channels from 0 to 255 and alpha from 0 to 1.
        m.setProperty("s1", "background", map("solid", map("red", 255, "green", 0, "blue", 0, "alpha", 1)));
        attach(shape);
        // A draw pass builds the ellipse path; its bounds must match the 200 by 100 element that
        // element() made, within 1 pixel.
        shape.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        android.graphics.RectF bounds = new android.graphics.RectF();
        shape.shapePath.computeBounds(bounds, true);
        assertEquals(200f, bounds.width(), 1f);
        assertEquals(100f, bounds.height(), 1f);
    }

    @Test
    public void inlineVideoPlaysOncePreparedAndStops() throws Exception {
        ViewProxyManager m = manager();
        String url = "http://127.0.0.1:8765/media/clip.mp4";
        // The source sits in the model under resources.ressourceVideo, as a list whose first entry
        // holds the URL.
        PandaVideoWidget video = (PandaVideoWidget) element(m, "v1", "unit", "videoplayer", map(
                "resources", map("ressourceVideo", list(map("data", url, "external", true, "local", false))),
                "properties", map("isLoop", false, "isControls", false)));
        attach(video);
        video.onAttach(new HashMap());
        video.activate();
        m.callViewMethod("v1", "play", list());
        // Idling lets the work that play() posted to the main thread make the video view and set
        // its URI.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(video.videoView);
        assertEquals(url, shadowOf((android.widget.VideoView) video.videoView).getVideoURIString());
        // The video view reports it is prepared: the requested playback starts.
        shadowOf((android.widget.VideoView) video.videoView).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        // The prepared callback starts the playback that play() asked for earlier, so stop can
        // follow at once.
        m.callViewMethod("v1", "stop", list(true));
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"v1\",\"OBJECT_PLAYED\"]"));
        assertTrue(c, c.contains("[\"event\",\"v1\",\"OBJECT_STOPED\"]"));
        // A synchronised marker position seeks to that marker's time.
        m.setProperty("v1", "markers", map("intro", map("data", 1), "outro", map("data", 3)));
        // With markers at 1 and 3, a synced value of 100 lands on outro: its 3 becomes 3000 ms,
        // and the core is told of the marker.
        video.applySyncValue("markers", 100f, false);
        assertEquals(3000, video.positionMs);
        c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"v1\",\"MARKER\",[\"outro\"]]"));
    }

    @Test
    public void inAppBrowserOpensALinkOfAWebElement() throws Exception {
        ViewProxyManager m = manager();
        open(m);
        // zoom is off in the element's properties; mainUrl is the page it loads.
        PageWebView page = (PageWebView) element(m, "w2", "unit", "html", map("mainUrl", "https://example.org/",
                "properties", map("zoom", false)));
        attach(page);
        page.activate();
        page.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric loads no page, so the finished callback is called by hand; the JSON sent to
        // the bridge after it then asks the element to open a link, as the page would.
        shadowOf((android.webkit.WebView) page.webView).getWebViewClient().onPageFinished(page.webView, "https://example.org/");
        ((app.webview.MessageBridge) shadowOf((android.webkit.WebView) page.webView).getJavascriptInterface("WebViewAndroidBridge"))
                .send("{\"event\":\"__ps_openUrl\",\"args\":[\"https://example.org/news\"]}");
        // A page that asks for the camera gets it only once the user allows it.
        boolean[] granted = {false};
        ((android.webkit.WebView) page.webView).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            public android.net.Uri getOrigin() { return android.net.Uri.parse("https://example.org/"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = true; }
            public void deny() { }
        });
        // The request only shows a dialog; nothing is granted until its positive button is
        // clicked.
        assertFalse(granted[0]);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted[0]);
        // The link opens as the in-app browser activity, started from the manager's activity.
        android.content.Intent started = shadowOf(m.activity).getNextStartedActivity();
        assertEquals(com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.class.getName(), started.getComponent().getClassName());
        try {
            com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity browser =
                    Robolectric.buildActivity(com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.class, started).setup().get();
            android.webkit.WebView web = browser.webView;
            assertEquals("https://example.org/news", shadowOf(web).getLastLoadedUrl());
        } finally {
            // The static field is cleared in finally, so a failing assertion cannot leave it set
            // for other tests.
            com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.pendingIntent = null;
        }
    }

    @Test
    public void listShowsItsChildrenAsPagesInZOrder() throws Exception {
        ViewProxyManager m = manager();
        PagedListView listView = (PagedListView) element(m, "l1", "unit", "list", map("direction", 1, "wrap", false, "isScrollBar", false,
                "margin", map("l", 0, "r", 0, "t", 0, "b", 0)));
        // The children are created c2 first and given the list positions c2 then c1, but their z
        // indexes put c1 first.
        element(m, "c2", "unit", "x", map());
        element(m, "c1", "unit", "x", map());
        m.setProperty("c2", "zindex", 2);
        m.setProperty("c1", "zindex", 1);
        m.reparentView("l1", "c2", 0);
        m.reparentView("l1", "c1", 1);
        attach(listView);
        listView.onAttach(new HashMap());
        listView.activate();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter holds the two children.
        assertEquals(2, listView.recycler.getAdapter().a());
        // Pages are bound in z order, c1 first, then c2; a bound page shows and the core hears of it.
        for (int position = 0; position < 2; position++) {
            EffectLayout page = (EffectLayout) m.getViewProxy("c" + (position + 1));
            // A page's parent's parent is the item view the RecyclerView placed.
            android.view.View item = (android.view.View) page.getParent().getParent();
            // c1 must sit at position 0 and c2 at 1, that is, in z order rather than in the order
            // they were added.
            assertEquals(position, androidx.recyclerview.widget.RecyclerView.M(item).position);
            assertTrue(page.active);
        }
        String c = calls(m);
        // Binding c1 calls rendererAllocated on the list in the core, with c1's id.
        assertTrue(c, c.contains("[\"function\",\"l1\",\"rendererAllocated\",[\"c1\"]]"));
    }

    @Test
    public void scrollOpensAtItsDefaultOffsetAndFiresTheMarkerThere() throws Exception {
        ViewProxyManager m = manager();
        SnapScrollView scroll = (SnapScrollView) element(m, "sc", "unit", "scrollable", map("scrollFlags", 2));
        // Content of 200 by 1000 with an offset of (0,600) opens scrolled 600 down; there the end
        // marker at (0,600) fires, but the top marker at (0,0) does not.
        m.setProperty("sc", "contentSize", list(200, 1000));
        m.setProperty("sc", "markers", map("top", map("data", list(0, 0)), "end", map("data", list(0, 600))));
        m.setProperty("sc", "defaultContentOffset", list(0, 600));
        attach(scroll);
        scroll.activate();
        scroll.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(600, ((android.view.View) scroll.verticalScrollView).getScrollY());
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"sc\",\"MARKER\",[\"end\"]]"));
        assertFalse(c, c.contains("[\"top\"]"));
        // A scroll whose data gives no content size opens as well.
        SnapScrollView plain = (SnapScrollView) element(m, "sc2", "unit", "scrollable", map("scrollFlags", 2));
        attach(plain);
        plain.activate();
        plain.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.active);
    }
    // The elements of a world, as the core and the player join them: the publication t0-widgets of the test data
    // is downloaded and opened, its core builds the world, and the elements are worked as the user does.

    static final java.io.File DATA = new java.io.File("src/test/data");
    /**
     * Shared with the helpers below; closeWidgets() closes it and sets it back to null after each
     * test.
     */
    static PSCProjectFolderActivity page;

    static PSCProjectFolderActivity openWidgets() throws Exception {
        com.dratazo.viewer.Publications.backend(DATA);
        return page = com.dratazo.viewer.Publications.open("t0-widgets");
    }

    @org.junit.After
    public void closeWidgets() throws Exception {
        if (page != null) com.dratazo.viewer.Publications.close(page);
        page = null;
    }

    static android.view.View view(String id) {
        return (android.view.View) page.session.manager.getViewProxy(id);
    }

    /** What the publication's script actions recorded in the core (core.t0log), once the page has settled. */
    static String log() throws Exception {
        // A condition that never holds turns waitFor into a fixed wait of about 600 ms.
        com.dratazo.viewer.Publications.waitFor(() -> false, 600);
        ViewProxyManager m = page.session.manager;
        // The script runs on the manager's executor and is awaited for up to 5 s; with nothing
        // logged yet, core.t0log || [] gives "[]".
        return m.executor.submit(() -> m.jsRuntime.executeStringScript("JSON.stringify(core.t0log || [])")).get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    static boolean waitLog(String text) throws Exception {
        // Polls the log for up to 10 s; a failed read counts as not found yet.
        return com.dratazo.viewer.Publications.waitFor(() -> {
            try { return log().contains(text); } catch (Exception e) { return false; }
        }, 10000);
    }

    /**
     * Each finger becomes one pointer, with ids 0, 1 and so on and a pressure of 1. Every event of
     * a gesture must share the same down time.
     */
    static android.view.MotionEvent event(long down, int action, float[]... fingers) {
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[fingers.length];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
            coords[i].pressure = 1;
        }
        return android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, fingers.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger on the window from the view's middle, moved by (dx, dy) in steps, then lifted (dx = dy = 0: a tap). */
    static void drag(android.view.View v, float dx, float dy) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre of v in window coordinates; events go to the root view so that they pass
        // through the whole hierarchy, as a real touch does.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        android.view.View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_DOWN, new float[] {x, y}));
        // Ten moves, each covering a tenth of the distance with 20 ms of looper time between them:
        // dx = -250 moves 25 px at a time. A tap sends no moves.
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_MOVE, new float[] {x + dx * i / 10, y + dy * i / 10}));
        }
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_UP, new float[] {x + dx, y + dy}));
        // Gives the page about 800 ms to react before the caller checks it.
        com.dratazo.viewer.Publications.waitFor(() -> false, 800);
    }

    /**
     * The elements of one world, checked in turn on one opened publication (the SDK keeps its publications for the
     * whole process, so a test class opens one).
     */
    @Test
    public void theElementsOfAWorldWorkFromTheCoreAsTheUserUsesThem() throws Exception {
        // Managed configuration set on the device before the publication opens.
        android.os.Bundle restrictions = new android.os.Bundle();
        // Set before the publication opens, since the test expects the configuration to reach the
        // page at open.
        restrictions.putString("server", "intranet");
        shadowOf((android.content.RestrictionsManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);
        openWidgets();

        // The first world's WORLD_DISPLAYED comes before the world is built, and still runs; the data provider is no
        // view: it is made, started with its world, and its refresh brings the schema from the back-end.
        assertTrue(com.dratazo.viewer.Publications.waitFor(() -> view("t0-shown").isShown(), 5000));
        assertTrue(page.session.manager.getViewProxy("t0-dp").isActive());
        // The log is JSON of strings, so quotes inside an entry appear escaped as \".
        assertTrue(log(), waitLog("t0-dp remoteSchemaUpdated [{\\\"items\\\":[\\\"one\\\",\\\"two\\\"]}"));
        // The managed configuration reaches the page at open.
        assertTrue(log(), waitLog("t0-root updateQueryableSchema"));
        assertTrue(log(), log().contains("intranet") && log().contains("kiosk"));

        // A layer stack shows its current layer, a collection its items, a popup its child while open.
        assertTrue(view("t0-ls-a").isShown() && !view("t0-ls-b").isShown());
        // A tap on the next button must switch the stack to its second layer.
        drag(view("t0-ls-next"), 0, 0);
        assertTrue(view("t0-ls-b").isShown() && !view("t0-ls-a").isShown());
        assertTrue(view("t0-col-1").isShown() && view("t0-col-2").isShown());
        assertFalse(view("t0-pop-card").isShown());
        drag(view("t0-pop-open"), 0, 0);
        assertTrue(view("t0-pop-card").isShown());
        drag(view("t0-pop-close"), 0, 0);
        assertFalse(view("t0-pop-card").isShown());

        // A gallery pages on a swipe, and a zoom zooms on a pinch, inside the world pager.
        StacksView gallery = (StacksView) view("t0-hg");
        assertTrue(view("t0-hg-1").isShown());
        // A 250 px swipe to the left must page the gallery to index 1 and fire that slide's
        // marker.
        drag(gallery, -250, 0);
        assertEquals(1, gallery.currentIndex);
        assertTrue(log(), waitLog("t0-hg MARKER [\\\"t0-hg-s2\\\"]"));
        android.view.View zoom = view("t0-zm");
        int[] at = new int[2];
        zoom.getLocationInWindow(at);
        float x = at[0] + zoom.getWidth() / 2f, y = at[1] + zoom.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View root = zoom.getRootView();
        // A pinch: one finger down at 40 px left of centre, then a second at index 1 (put in the
        // action by ACTION_POINTER_INDEX_SHIFT) 40 px right of it.
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_DOWN, new float[] {x - 40, y}));
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {x - 40, y}, new float[] {x + 40, y}));
        // Each step spreads both fingers by 6 px, so they end 200 px apart instead of 80, a factor
        // of 2.5; the check only needs a zoom above 1.05.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_MOVE, new float[] {x - 40 - 6 * i, y}, new float[] {x + 40 + 6 * i, y}));
        }
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {x - 100, y}, new float[] {x + 100, y}));
        root.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_UP, new float[] {x - 100, y}));
        com.dratazo.viewer.Publications.waitFor(() -> false, 500);
        assertTrue(String.valueOf(page.session.manager.getProperty("t0-zm", "zoom")),
                ((Number) page.session.manager.getProperty("t0-zm", "zoom")).doubleValue() > 1.05);

        // A dragged element enters its target and drops on it.
        int[] from = new int[2], to = new int[2];
        view("t0-drag").getLocationInWindow(from);
        view("t0-target").getLocationInWindow(to);
        // Moves the drag view's centre onto the target's centre along x: from 10 with a width of
        // 40 to 300 with a width of 100 gives 350 - 30 = 320.
        drag(view("t0-drag"), to[0] + view("t0-target").getWidth() / 2f - from[0] - view("t0-drag").getWidth() / 2f, 0);
        assertTrue(log(), log().contains("t0-drag OBJECT_DRAG_ENTER [\\\"t0-target\\\"]") && log().contains("t0-drag OBJECT_DRAG_DROP [\\\"t0-target\\\"]"));

        // An input takes typed text, another a picked time, and both reach the core once validated.
        TextInputComponent name = (TextInputComponent) view("t0-in");
        assertTrue(com.dratazo.viewer.Publications.waitFor(() -> name.inputView != null, 5000));
        name.inputView.setText("Ada");
        TextInputComponent time = (TextInputComponent) view("t0-in-time");
        time.inputView.performClick();
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // 9 h 5 min, confirmed, must reach the core as "09:05".
        dialog.updateTime(9, 5);
        dialog.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
        // Tapping the check button validates both inputs, and each reports a validated marker with
        // its value.
        drag(view("t0-in-check"), 0, 0);
        assertTrue(log(), log().contains("t0-in MARKER [\\\"validated\\\",{\\\"inputValue\\\":\\\"Ada\\\""));
        assertTrue(log(), log().contains("t0-in-time MARKER [\\\"validated\\\",{\\\"inputValue\\\":\\\"09:05\\\""));

        // The web element and the search load their module page; Robolectric runs no page, so the bridge objects
        // that the app registers are driven as the page would.
        for (String id : new String[] {"t0-web", "t0-find"}) {
            PageWebView web = (PageWebView) view(id);
            assertTrue(id, com.dratazo.viewer.Publications.waitFor(() -> web.webView != null, 5000));
            org.robolectric.shadows.ShadowWebView shadow = shadowOf((android.webkit.WebView) web.webView);
            assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("page.html"));
            // No page runs, so the finished callback is called by hand for the module page each
            // element loaded.
            shadow.getWebViewClient().onPageFinished(web.webView, shadow.getLastLoadedUrl());
        }
        ((app.webview.MessageBridge) shadowOf((android.webkit.WebView) ((PageWebView) view("t0-web")).webView).getJavascriptInterface("WebViewAndroidBridge"))
                .send("{\"event\":\"__ps_updated\",\"args\":{\"queryable\":{\"score\":3}}}");
        assertTrue(log(), waitLog("t0-web updateQueryableSchema [{\\\"score\\\":3}]"));
        ((app.webview.MessageBridge) shadowOf((android.webkit.WebView) ((PageWebView) view("t0-find")).webView).getJavascriptInterface("WebViewAndroidBridge"))
                .send("{\"event\":\"newSearchResults\",\"args\":[{\"hits\":[\"p2\"]}]}");
        // A search result sent through the bridge must reach the core as setUpdatedSchema.
        assertTrue(log(), waitLog("t0-find setUpdatedSchema [{\\\"hits\\\":[\\\"p2\\\"]}]"));

        // A screenshot saves its target element; a module element reports its module downloaded.
        drag(view("t0-shot-go"), 0, 0);
        assertTrue(log(), waitLog("t0-shot capturedPhoto"));
        // Takes the photo's file name from the logged path; that file in the app's files folder
        // must hold bytes.
        java.util.regex.Matcher shot = java.util.regex.Pattern.compile("/(\\w+)\\.jpg").matcher(log());
        assertTrue(log(), shot.find());
        assertTrue(new java.io.File(app.bridge.AppHelper.getApplication().getFilesDir(), shot.group(1) + ".jpg").length() > 0);
        drag(view("t0-mod-go"), 0, 0);
        // Tapping the module's button must lead to OBJECT_DOWNLOADED from the module element.
        assertTrue(log(), waitLog("t0-mod OBJECT_DOWNLOADED"));
    }
}
