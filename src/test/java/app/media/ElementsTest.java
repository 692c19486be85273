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

    static org.robolectric.android.controller.ActivityController<PSCProjectFolderActivity> player;

    /** A manager set up as PublicationSession does, with a script runtime whose core records the calls it gets. */
    static ViewProxyManager manager() {
        ViewProxyManager m = new ViewProxyManager();
        m.viewProxies = new HashMap();
        m.pendingViews = new HashMap();
        m.pendingOpens = new HashMap();
        m.animationGroups = Collections.synchronizedMap(new HashMap());
        m.pendingCallbacks = new HashMap();
        player = Robolectric.buildActivity(PSCProjectFolderActivity.class);
        m.activity = player.get();
        m.jsRuntime = V8.createV8Runtime("window");
        m.jsRuntime.executeVoidScript("var calls = []; function rec(k) { return function () {"
                + " calls.push([k].concat(Array.prototype.slice.call(arguments))); }; }"
                + " function receivedFromJavascript() {} window.core = {triggerEvent: rec('event'), triggerFunction: rec('function'),"
                + " registerViewProxy: rec('register'), unregisterViewProxy: rec('unregister')};");
        m.executor = Executors.newSingleThreadScheduledExecutor();
        managers.add(m);
        return m;
    }

    /** Puts the element in a window, as the player's page is. */
    static void attach(android.view.View view) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        host.setContentView(frame);
        frame.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player's state: a publication is open and its session holds this manager. */
    static void open(ViewProxyManager m) {
        storage.AppContext.getInstance().getSession("elements-pub", 1, true).manager = m;
        header.PublicationManager.getInstance().currentPublication = new app.publication2.Publication();
    }

    static final ArrayList<ViewProxyManager> managers = new ArrayList<>();

    @org.junit.After
    public void close() {
        header.PublicationManager.getInstance().currentPublication = null;
        storage.AppContext context = storage.AppContext.getInstance();
        context.sessions.remove("elements-pub/1");
        context.currentSession = null;
        for (ViewProxyManager m : managers) {
            m.executor.shutdownNow();
        }
        managers.clear();
    }

    /** The calls the elements made to the script core so far, as JSON. */
    static String calls(ViewProxyManager m) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return m.jsRuntime.executeStringScript("JSON.stringify(calls)");
    }

    static Map map(Object... kv) {
        Map m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static ArrayList list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }

    /** Creates an element as the core's createProxy does, sized and shown. */
    static app.render.ViewNode element(ViewProxyManager m, String id, String type, String stype, Map model) {
        model.put("type", type);
        model.put("stype", stype);
        model.put("flat_child_ids", new ArrayList());
        model.put("firstChildren", new ArrayList());
        m.createViewProxy(id, model);
        app.render.ViewNode node = m.getViewProxy(id);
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
        for (int i = 0; i < 100 && text.spannable == null; i++) calls(m);
        calls(m);
        android.widget.TextView view = (android.widget.TextView) text.textView;
        assertEquals("Hello world", view.getText().toString().trim());
        android.text.Spanned spanned = (android.text.Spanned) view.getText();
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
    }

    @Test
    public void dataProviderFetchesItsSchemaFromTheBackEnd() throws Exception {
        ViewProxyManager m = manager();
        // The app's hosts point at 127.0.0.1:8765: a back-end is started there unless one already listens.
        server.BackendServer server = new server.BackendServer(8765, new java.io.File("stubs/server/example"));
        try {
            server.start();
        } catch (java.io.IOException alreadyRunning) {
            server = null;
        }
        try {
            element(m, "issue-2-headlines", "dataProvider", "dataProvider", map("updatedAt", 0));
            m.callViewMethod("issue-2-headlines", "refresh", list(true));
            String c = "";
            for (int i = 0; i < 20 && !c.contains("Second headline"); i++) c = calls(m);
            assertTrue(c, c.contains("Second headline"));
        } finally {
            if (server != null) server.stop();
        }
    }

    @Test
    public void audioPlaysItsSourceAndFiresMarkersOnSeek() throws Exception {
        ViewProxyManager m = manager();
        String url = "http://127.0.0.1:8765/media/sound.mp3";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioPlayer audio = (AudioPlayer) element(m, "a1", "unit", "audio", map());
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
    }

    @Test
    public void imageLoadsItsSourceIntoTheCropView() throws Exception {
        ViewProxyManager m = manager();
        java.io.File png = new java.io.File(app.bridge.AppHelper.getApplication().getFilesDir(), "img.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView image = (CropImageView) element(m, "i1", "unit", "image", map());
        m.setProperty("i1", "source", map("uri", "/img.png", "local", true));
        m.setProperty("i1", "crop", map("left", 0, "top", 0, "width", 200, "height", 100, "type", "path",
                "content", "M0,0 L100,0 L50,80 Z"));
        image.activate();
        for (int i = 0; i < 20 && (image.cropView == null || image.cropView.getDrawable() == null); i++) calls(m);
        assertNotNull(image.cropView.getDrawable());
        assertEquals(8, image.cropView.getDrawable().getIntrinsicWidth());
        assertEquals(80f, image.cropBounds.height(), 0.01f);
    }

    @Test
    public void lottiePlaysItsBodymovinAnimationOverTime() throws Exception {
        ViewProxyManager m = manager();
        java.io.File folder = app.bridge.AppHelper.getCacheFile("mod/extracts/anim.zip");
        folder.mkdirs();
        try (java.io.FileWriter out = new java.io.FileWriter(new java.io.File(folder, "data.json"))) {
            out.write("{\"v\":\"5.5.2\",\"ip\":0,\"op\":30,\"fr\":30,\"w\":100,\"h\":100,\"layers\":[]}");
        }
        LottieFramePlayer lottie = (LottieFramePlayer) element(m, "l1", "unit", "bodymovin", map(
                "resources", list(map("id", "animationFolder", "path", "mod/extracts/anim-extract/")),
                "properties", map("animationPath", "data.json", "speed", 1, "minSpeed", 0, "maxSpeed", 2,
                        "loop", 0, "loopMode", false, "autoPlay", true)));
        lottie.activate();
        lottie.onAttach(new HashMap());
        String c = "";
        for (int i = 0; i < 20 && !c.contains("OBJECT_PLAYED"); i++) c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"l1\",\"OBJECT_PLAYED\"]"));
        assertEquals(30, lottie.frameCount);
        assertNotNull(lottie.lottieView);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(lottie.currentFrame), lottie.currentFrame > 0);
    }

    @Test
    public void mapOpensItsOfflineMbtiles() throws Exception {
        ViewProxyManager m = manager();
        java.io.File file = app.bridge.AppHelper.getCacheFile("maps/tiny.mbtiles");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        String[][] metadata = {{"name", "tiny"}, {"minzoom", "1"}, {"maxzoom", "3"},
                {"bounds", "2.0,48.0,3.0,49.0"}, {"center", "2.5,48.5,2"}};
        for (String[] row : metadata) {
            db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", row);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(256, 256, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        db.execSQL("INSERT INTO tiles (zoom_level, tile_column, tile_row, tile_data) VALUES (?, ?, ?, ?)",
                new Object[] {1, 1, 1, png.toByteArray()});
        db.close();
        MapWidget map = (MapWidget) element(m, "map", "unit", "imagehd", map(
                "resources", map("deepzoom", list(map("data", "maps/tiny.mbtiles")))));
        map.activate();
        map.onAttach(new HashMap());
        calls(m);
        assertNotNull(map.mapView);
        assertNotNull(map.mapModel);
        assertEquals(3.0f, map.mapModel.e, 0f);
        assertEquals(1.0f, map.mapModel.d, 0f);
        assertNotNull(map.mapModel.extent);
    }

    @Test
    public void pdfHandsItsDocumentToTheRenderer() throws Exception {
        ViewProxyManager m = manager();
        java.io.File folder = app.bridge.AppHelper.getCacheFile("mod/extracts/doc.zip");
        folder.mkdirs();
        java.io.File pdf = new java.io.File(folder, "a.pdf");
        try (java.io.FileWriter out = new java.io.FileWriter(pdf)) {
            out.write("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj"
                    + " 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 100 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n");
        }
        SourceContentView view = (SourceContentView) element(m, "p1", "unit", "html", map("mainUrl", "a.pdf",
                "htmlResource", map("data", "mod/extracts/doc-extract/")));
        view.activate();
        view.onAttach(new HashMap());
        calls(m);
        assertNotNull(view.pdfView);
        assertSame(view, view.pdfView.getParent());
        assertEquals(pdf.getPath(), view.lastSource);
    }

    static TextInputComponent input(ViewProxyManager m, String id, String type) {
        TextInputComponent input = (TextInputComponent) element(m, id, "unit", "input", map("properties", map(
                "type", type, "placeholder", "", "textSize", 28, "textColor", "#000000", "debounce", false)));
        m.setProperty(id, "markers", map("validated", map("data", map("id", "onValidated"))));
        input.activate();
        input.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    @Test
    public void textInputPicksTimeAndDateAndReportsValidation() throws Exception {
        ViewProxyManager m = manager();
        TextInputComponent time = input(m, "in1", "time");
        assertEquals("00:00", time.inputView.getHint().toString());
        time.inputView.performClick();
        android.app.TimePickerDialog timeDialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        timeDialog.updateTime(9, 5);
        timeDialog.onClick(timeDialog, android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("09:05", time.inputView.getText().toString());

        TextInputComponent date = input(m, "in2", "date");
        date.inputView.performClick();
        android.app.DatePickerDialog dateDialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dateDialog.updateDate(2024, 1, 29);
        dateDialog.onClick(dateDialog, android.content.DialogInterface.BUTTON_POSITIVE);
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault());
        assertEquals(format.format(new GregorianCalendar(2024, 1, 29).getTime()), date.inputView.getText().toString());

        m.callViewMethod("in1", "sendEvent", list("validate"));
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"in1\",\"MARKER\",[\"validated\",{\"inputValue\":\"09:05\""));
    }

    @Test
    public void webPageBridgesMessagesDownloadsAndFileChooser() throws Exception {
        ViewProxyManager m = manager();
        PageWebView page = (PageWebView) element(m, "w1", "unit", "html", map("mainUrl", "https://example.org/",
                "properties", map("zoom", false)));
        attach(page);
        page.activate();
        page.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        app.webview.BridgeWebView web = page.webView;
        assertNotNull(web);
        org.robolectric.shadows.ShadowWebView shadow = shadowOf((android.webkit.WebView) web);
        // The page finishes loading: it gets __ps_initialize, then its messages reach the core.
        shadow.getWebViewClient().onPageFinished(web, "https://example.org/");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().contains("__ps_language"));
        app.webview.MessageBridge bridge = (app.webview.MessageBridge) shadow.getJavascriptInterface("WebViewAndroidBridge");
        bridge.send("{\"event\":\"__ps_updated\",\"args\":{\"queryable\":{\"score\":3}}}");
        String c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"w1\",\"updateQueryableSchema\",[{\"score\":3}]]"));

        // A data: download is written under its attachment name in Downloads.
        shadow.getDownloadListener().onDownloadStart("data:text/plain;base64,SGk=", "", "attachment; filename=\"note.txt\"", "text/plain", 2);
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File note = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "note.txt");
        assertEquals("Hi", new String(java.nio.file.Files.readAllBytes(note.toPath())));

        // The file chooser offers camera, gallery and video once granted; cancelling answers the page.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
        final Object[] answer = {"none"};
        shadow.getWebChromeClient().onShowFileChooser(web, value -> answer[0] = value, null);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3, ((android.app.AlertDialog) dialog).getListView().getAdapter().getCount());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }

    @Test
    public void shapeFillsItsEllipseScaledToTheElement() throws Exception {
        ViewProxyManager m = manager();
        ShapeView shape = (ShapeView) element(m, "s1", "primitive", "ellipse", map());
        m.setProperty("s1", "background", map("solid", map("red", 255, "green", 0, "blue", 0, "alpha", 1)));
        attach(shape);
        shape.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        android.graphics.RectF bounds = new android.graphics.RectF();
        shape.shapePath.computeBounds(bounds, true);
        assertEquals(200f, bounds.width(), 1f);
        assertEquals(100f, bounds.height(), 1f);
    }

    @Test
    public void screenshotSavesTheNamedElementAndReportsIt() throws Exception {
        ViewProxyManager m = manager();
        EffectLayout subject = (EffectLayout) element(m, "u1", "unit", "x", map());
        m.setProperty("u1", "background", map("solid", map("red", 0, "green", 0, "blue", 255, "alpha", 1)));
        // The element shows in the player's window.
        android.widget.FrameLayout page = new android.widget.FrameLayout(m.activity);
        m.activity.setContentView(page);
        page.addView(subject);
        player.visible();
        shadowOf(Looper.getMainLooper()).idle();
        element(m, "shot", "unit", "screenshot", map());
        m.setProperty("shot", "target", "u1");
        open(m);
        String c = "";
        m.callViewMethod("shot", "capturePhoto", list());
        for (int i = 0; i < 20 && !c.contains("capturedPhoto"); i++) c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"shot\",\"capturedPhoto\""));
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"/(\\w+)\\.jpg\"").matcher(c);
        assertTrue(c, name.find());
        assertTrue(new java.io.File(app.bridge.AppHelper.getApplication().getFilesDir(), name.group(1) + ".jpg").length() > 0);
    }

    @Test
    public void dragAndDropEntersAndDropsOnATarget() throws Exception {
        ViewProxyManager m = manager();
        EffectLayout root = (EffectLayout) element(m, "root", "unit", "x", map());
        m.setProperty("root", "transform", map("left", 0, "top", 0, "width", 400, "height", 400, "rotate", 0));
        Map flags = map("zIndexBoost", false, "lockWhenDropped", false, "ignoreStatesWhenDropped", false);
        DraggableObject drag = (DraggableObject) element(m, "drag", "unit", "dragdrop", new HashMap(flags));
        DraggableObject target = (DraggableObject) element(m, "target", "unit", "dragdrop", new HashMap(flags));
        m.setProperty("drag", "transform", map("left", 0, "top", 0, "width", 50, "height", 50, "rotate", 0));
        m.setProperty("target", "transform", map("left", 200, "top", 0, "width", 100, "height", 100, "rotate", 0));
        m.reparentView("root", "target", 0);
        m.reparentView("root", "drag", 1);
        attach(root);
        for (String id : new String[] {"root", "drag", "target"}) {
            m.getViewProxy(id).onAttach(new HashMap());
            m.getViewProxy(id).activate();
        }
        m.setProperty("drag", "draggable", 1);
        m.callViewMethod("drag", "refreshDropTargetUnits", list(list("target")));
        long t = android.os.SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 25, 25, 0));
        drag.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, 2, 250, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        drag.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, 1, 250, 50, 0));
        String c = "";
        for (int i = 0; i < 20 && !c.contains("OBJECT_DRAG_DROP"); i++) c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"drag\",\"OBJECT_DRAG_START\"]"));
        assertTrue(c, c.contains("[\"event\",\"drag\",\"OBJECT_DRAG_ENTER\",[\"target\"]]"));
        assertTrue(c, c.contains("[\"event\",\"drag\",\"OBJECT_DRAG_DROP\",[\"target\"]]"));
        assertTrue(c, c.contains("\"droppedList\""));
    }

    @Test
    public void inlineVideoPlaysOncePreparedAndStops() throws Exception {
        ViewProxyManager m = manager();
        String url = "http://127.0.0.1:8765/media/clip.mp4";
        PandaVideoWidget video = (PandaVideoWidget) element(m, "v1", "unit", "videoplayer", map(
                "resources", map("ressourceVideo", list(map("data", url, "external", true, "local", false))),
                "properties", map("isLoop", false, "isControls", false)));
        attach(video);
        video.onAttach(new HashMap());
        video.activate();
        m.callViewMethod("v1", "play", list());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(video.videoView);
        assertEquals(url, shadowOf((android.widget.VideoView) video.videoView).getVideoURIString());
        // The video view reports it is prepared: the requested playback starts.
        shadowOf((android.widget.VideoView) video.videoView).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        m.callViewMethod("v1", "stop", list(true));
        String c = calls(m);
        assertTrue(c, c.contains("[\"event\",\"v1\",\"OBJECT_PLAYED\"]"));
        assertTrue(c, c.contains("[\"event\",\"v1\",\"OBJECT_STOPED\"]"));
    }

    @Test
    public void frameSequenceShowsTheNumberedFrameFileOfEachFrame() throws Exception {
        ViewProxyManager m = manager();
        FramePlayer sequence = (FramePlayer) element(m, "f1", "unit", "sequence", map("resourceData", map(
                "urls", map("data", "mod/seq", "metadata", map("size", 10, "composition", "frame_%03d")),
                "ImageWidth", 200, "ImageHeight", 100)));
        attach(sequence);
        sequence.activate();
        sequence.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        String folder = app.bridge.AppHelper.getCachedFilePath("mod/seq");
        render.texture.TextureController view = (render.texture.TextureController) sequence.frameView;
        assertNotNull(view);
        assertEquals(folder + "/frame_000.png", view.path);
        m.setProperty("f1", "frame", 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(folder + "/frame_005.png", view.path);
    }

    @Test
    public void popupOpensAChildMadeLaterAndClosesIt() throws Exception {
        ViewProxyManager m = manager();
        element(m, "pop", "unit", "popup", map());
        // Opened before the core made it: the child shows as soon as it is created.
        m.callViewMethod("pop", "open", list("card"));
        EffectLayout card = (EffectLayout) element(m, "card", "unit", "x", map());
        m.reparentView("pop", "card", 0);
        assertTrue(card.active);
        m.callViewMethod("pop", "close", list("card"));
        assertFalse(card.active);
    }

    @Test
    public void managedConfigurationReachesThePageAndFollowsChanges() throws Exception {
        ViewProxyManager m = manager();
        open(m);
        android.os.Bundle restrictions = new android.os.Bundle();
        restrictions.putString("server", "intranet");
        android.content.RestrictionsManager manager = (android.content.RestrictionsManager)
                m.activity.getSystemService(android.content.Context.RESTRICTIONS_SERVICE);
        shadowOf(manager).setApplicationRestrictions(restrictions);
        RestrictionsWidget root = (RestrictionsWidget) element(m, "root", "root", "root", map("emmParams", map("kiosk", true)));
        attach(root);
        root.onAttach(new HashMap());
        String c = calls(m);
        assertTrue(c, c.contains("updateQueryableSchema"));
        assertTrue(c, c.contains("\\\"server\\\":\\\"intranet\\\"") || c.contains("\"server\":\"intranet\""));
        assertTrue(c, c.contains("kiosk"));
        // A change of the managed configuration is pushed again.
        restrictions.putString("server", "cloud");
        shadowOf(manager).setApplicationRestrictions(restrictions);
        root.getContext().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        c = calls(m);
        assertTrue(c, c.contains("cloud"));
    }

    @Test
    public void inAppBrowserOpensALinkOfAWebElement() throws Exception {
        ViewProxyManager m = manager();
        open(m);
        PageWebView page = (PageWebView) element(m, "w2", "unit", "html", map("mainUrl", "https://example.org/",
                "properties", map("zoom", false)));
        attach(page);
        page.activate();
        page.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((android.webkit.WebView) page.webView).getWebViewClient().onPageFinished(page.webView, "https://example.org/");
        ((app.webview.MessageBridge) shadowOf((android.webkit.WebView) page.webView).getJavascriptInterface("WebViewAndroidBridge"))
                .send("{\"event\":\"__ps_openUrl\",\"args\":[\"https://example.org/news\"]}");
        android.content.Intent started = shadowOf(m.activity).getNextStartedActivity();
        assertEquals(com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.class.getName(), started.getComponent().getClassName());
        try {
            com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity browser =
                    Robolectric.buildActivity(com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.class, started).setup().get();
            android.webkit.WebView web = browser.webView;
            assertEquals("https://example.org/news", shadowOf(web).getLastLoadedUrl());
        } finally {
            com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity.pendingIntent = null;
        }
    }

    @Test
    public void searchHandsItsResultsToTheCore() throws Exception {
        ViewProxyManager m = manager();
        PageWebView search = (PageWebView) element(m, "find", "unit", "search", map("mainUrl", "https://example.org/"));
        attach(search);
        search.activate();
        search.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((android.webkit.WebView) search.webView).getWebViewClient().onPageFinished(search.webView, "https://example.org/");
        ((app.webview.MessageBridge) shadowOf((android.webkit.WebView) search.webView).getJavascriptInterface("WebViewAndroidBridge"))
                .send("{\"event\":\"newSearchResults\",\"args\":[{\"hits\":[\"p2\"]}]}");
        String c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"find\",\"setUpdatedSchema\",[{\"hits\":[\"p2\"]}]]"));
    }

    @Test
    public void moduleReportsModulesAlreadyDownloaded() throws Exception {
        ViewProxyManager m = manager();
        open(m);
        storage.AppContext.getInstance().saveModules("elements-pub", 1, new TreeSet(Arrays.asList("quiz")), false);
        element(m, "moduleListener", "unit", "moduleListener", map());
        element(m, "mod", "unit", "module", map());
        m.setProperty("mod", "mIds", list("quiz"));
        m.callViewMethod("mod", "download", list());
        String c = "";
        for (int i = 0; i < 20 && !c.contains("OBJECT_DOWNLOADED"); i++) c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"moduleListener\",\"addDownloadedModuleIds\""));
        assertTrue(c, c.contains("[\"event\",\"mod\",\"OBJECT_DOWNLOAD_COMPLETE\"]"));
        assertTrue(c, c.contains("[\"event\",\"mod\",\"OBJECT_DOWNLOADED\"]"));
        assertTrue(c, c.contains("[\"function\",\"moduleListener\",\"notifyModules\",[[\"quiz\"]]]"));
    }

    @Test
    public void galleryPagesBetweenItsStacks() throws Exception {
        ViewProxyManager m = manager();
        StacksView gallery = (StacksView) element(m, "g1", "unit", "gallery", map("direction", 0,
                "stacks", list("s1", "s2"), "stacksOrder", list("s1", "s2"), "stacksMapping", map("s1", "a", "s2", "b"),
                "stacksFlatChildIds", map("a", list(), "b", list())));
        attach(gallery);
        gallery.onAttach(new HashMap());
        gallery.activate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gallery.listView.getAdapter().c());
        m.setProperty("g1", "defaultIndex", 1);
        String c = calls(m);
        assertEquals(1, gallery.currentIndex);
        assertTrue(c, c.contains("[\"event\",\"g1\",\"MARKER\",[\"s1\"]]"));
        assertTrue(c, c.contains("[\"event\",\"g1\",\"MARKER\",[\"s2\"]]"));
    }

    @Test
    public void listShowsItsChildrenAsPagesInZOrder() throws Exception {
        ViewProxyManager m = manager();
        PagedListView listView = (PagedListView) element(m, "l1", "unit", "list", map("direction", 1, "wrap", false, "isScrollBar", false,
                "margin", map("l", 0, "r", 0, "t", 0, "b", 0)));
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
        assertEquals(2, listView.recycler.getAdapter().a());
        // Pages are bound in z order, c1 first, then c2; a bound page shows and the core hears of it.
        for (int position = 0; position < 2; position++) {
            EffectLayout page = (EffectLayout) m.getViewProxy("c" + (position + 1));
            android.view.View item = (android.view.View) page.getParent().getParent();
            assertEquals(position, androidx.recyclerview.widget.RecyclerView.M(item).position);
            assertTrue(page.active);
        }
        String c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"l1\",\"rendererAllocated\",[\"c1\"]]"));
    }

    @Test
    public void scrollOpensAtItsDefaultOffsetAndFiresTheMarkerThere() throws Exception {
        ViewProxyManager m = manager();
        SnapScrollView scroll = (SnapScrollView) element(m, "sc", "unit", "scrollable", map("scrollFlags", 2));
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
    }

    @Test
    public void zoomZoomsWithinItsLimits() throws Exception {
        ViewProxyManager m = manager();
        ZoomContainer zoom = (ZoomContainer) element(m, "z1", "unit", "zoomable", map());
        m.setProperty("z1", "contentSize", list(200, 100));
        m.setProperty("z1", "minZoom", 1);
        m.setProperty("z1", "maxZoom", 3);
        attach(zoom);
        zoom.activate();
        zoom.onAttach(new HashMap());
        shadowOf(Looper.getMainLooper()).idle();
        m.setProperty("z1", "zoom", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.0, ((Number) m.getProperty("z1", "zoom")).doubleValue(), 0.01);
        m.setProperty("z1", "zoom", 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3.0, ((Number) m.getProperty("z1", "zoom")).doubleValue(), 0.01);
    }

    @Test
    public void layerStackPublishesItsCurrentLayer() throws Exception {
        ViewProxyManager m = manager();
        element(m, "st", "unit", "layerstack", map("stacks", list("a", "b", "c")));
        m.setProperty("st", "synchronisableProperties", map("states", map()));
        m.callViewMethod("st", "layer", list("b", 1));
        String c = calls(m);
        assertTrue(c, c.contains("[\"function\",\"st\",\"synchronize\",[\"states\",50,false]]"));
    }
}
