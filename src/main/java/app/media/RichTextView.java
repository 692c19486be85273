/*
 * Renders a rich-text source map in one of two ways: as a spannable in a text view, or as
 * generated HTML in a web view. buildContent decides useWebView and returns both forms, and
 * applyContent hands the result to whichever view exists. For the text path, fonts are shared
 * through the Registry typeface cache. For the web path, they are served as @font-face rules from
 * the local file server. fontCss, fontsLoaded, hasLines and lineCount are per-source caches, and
 * setSource clears them whenever the source map changes.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import animation.MapOverlay;
import app.bridge.AppHelper;
import app.bridge.Registry;
import app.camera2.CameraUtils;
import app.html.span.AscentSpan;
import app.html.span.HtmlUtils;
import logging.Logger;
import app.server.FileServer;
import app.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RichTextView extends EffectLayout {
    public final LayoutChangeListener layoutListener;
    public String fontCss;
    /**
     * True when the source has a lines list. The web line path resets it to false once those lines
     * are merged into one HTML page.
     */
    public Boolean hasLines;
    public String html;
    /**
     * Stays -1 until a line-based text view build stores the number of lines.
     */
    public int lineCount;
    /**
     * Set once loadFonts has run for the current source, so fonts are looked up at most once per
     * source.
     */
    public Boolean fontsLoaded;
    public Map source;
    public AppCompatTextView textView;
    /**
     * Chosen in buildContent. A true value makes applyContent use the web view and makes
     * onInterceptTouchEvent take every touch.
     */
    public Boolean useWebView;
    public WebView webView;
    public SpannableStringBuilder spannable;

    public RichTextView(Context context) {
        super(context);
        this.textView = null;
        this.webView = null;
        this.source = null;
        this.html = null;
        this.spannable = null;
        this.fontCss = null;
        this.fontsLoaded = false;
        this.useWebView = false;
        this.hasLines = false;
        this.lineCount = -1;
        this.layoutListener = new LayoutChangeListener(0, this);
        this.setWillNotDraw(true);
    }

    /**
     * Returns the lineHeight shared by every opening span tag that has attributes, or null when
     * the spans disagree. A span without a lineHeight counts as 120%. The pattern needs at least
     * one character before '>', so closing tags and a bare <span> are ignored. Examples: two spans
     * at 150% give "150%"; one at 150% and one without a lineHeight give null; no matching spans
     * give "120%".
     */
    public static String parseLineHeight(String str) {
        String group;
        Matcher forPattern = Pattern.compile("span([^>]+)>").matcher(str);
        String str3 = null;
        while (forPattern.find()) {
            Matcher forPattern2 = Pattern.compile("lineHeight=\"([^\"]+)\"").matcher(forPattern.group(1));
            if (forPattern2.find()) {
                group = forPattern2.group(1);
            } else {
                group = "120%";
            }
            if (str3 != null && !group.equals(str3)) {
                return null;
            }
            str3 = group;
        }
        if (str3 != null) {
            return str3;
        }
        return "120%";
    }

    /**
     * Without the flag, returns whether any attribute value is "justify". With the flag, justify
     * matches are paired with <p matches by count, not by position. True is returned when a
     * paragraph that follows one with a match finds no match left. Examples: two paragraphs with
     * only the first justified give true; both justified give false; a single justified paragraph
     * gives false.
     */
    public static Boolean hasJustify(String str, Boolean bool) {
        boolean z;
        Matcher forPattern = Pattern.compile("=\"justify\"").matcher(str);
        if (bool.booleanValue()) {
            Matcher forPattern2 = Pattern.compile("<p").matcher(str);
            boolean z2 = false;
            while (forPattern2.find()) {
                boolean find = forPattern.find();
                if (!z2 || find) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    return Boolean.TRUE;
                }
                z2 = find;
            }
            return Boolean.FALSE;
        }
        return Boolean.valueOf(forPattern.find());
    }

    @Override
    public final MapOverlay animateScaleWhenLaidOut(Map map) {
        // Once the view has a nonzero size, the current width and height replace those in a copy,
        // so the caller's map is left unchanged.
        if (getCurrentWidth() + getCurrentHeight() != 0) {
            HashMap hashMap = new HashMap(map);
            hashMap.put("width", Integer.valueOf(getCurrentWidth()));
            hashMap.put("height", Integer.valueOf(getCurrentHeight()));
            map = hashMap;
        }
        if (this.isWebMode()) {
            return this.buildScaleAnimation(map);
        }
        return super.animateScaleWhenLaidOut(map);
    }

    @Override
    public final void drawShadows(Canvas canvas) {
        // Only the first shadow entry is used. It is applied as the text view's shadow layer, and
        // nothing is drawn on the canvas here.
        int currentWidth = getCurrentWidth() + this.shadowBounds.width();
        int currentHeight = getCurrentHeight() + this.shadowBounds.height();
        if (currentWidth != 0 && currentHeight != 0 && this.shadows.size() > 0) {
            Map map = (Map) this.shadows.get(0);
            float floatValue2 = ((Number) map.get("x")).floatValue();
            float floatValue3 = ((Number) map.get("y")).floatValue();
            float floatValue4 = ((Number) map.get("blur")).floatValue();
            // A blur of 0 is raised to 0.01 because TextView.setShadowLayer removes the shadow
            // when the radius is 0.
            if (floatValue4 == 0.0f) {
                floatValue4 = 0.01f;
            }
            TextView textView2 = this.textView;
            if (textView2 != null) {
                textView2.setShadowLayer(floatValue4, floatValue2, floatValue3, EffectLayout.shadowColor(map, true));
            }
        }
    }

    public final void runOnMainThread() {
        // On the main thread the updater runs at once; from any other thread it is posted to this
        // view's queue. activate calls this after base activation.
        OverlayUpdater overlayUpdater = new OverlayUpdater(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            overlayUpdater.run();
        } else {
            this.post(overlayUpdater);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // With user interaction off, touches are neither handled here nor passed to children.
        if (!this.getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Each updater variant runs immediately on the main thread or is posted otherwise. Both
     * variants run when both views exist.
     */
    public final void refreshViews() {
        if (this.webView != null) {
            OverlayUpdater overlayUpdater = new OverlayUpdater(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                overlayUpdater.run();
            } else {
                this.post(overlayUpdater);
            }
        }
        if (this.textView != null) {
            OverlayUpdater overlayUpdater = new OverlayUpdater(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                overlayUpdater.run();
            } else {
                this.post(overlayUpdater);
            }
        }
    }

    public final String buildFontCss(Map map) {
        if (this.fontCss == null) {
            getContext().getApplicationContext().getFilesDir().getAbsolutePath();
            ArrayList arrayList = (ArrayList) map.get("fonts");
            if (arrayList != null) {
                StringBuilder sb = new StringBuilder("<style type=\"text/css\">");
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Map map2 = (Map) it.next();
                    String str = (String) map2.get("_id");
                    Iterator it2 = ((ArrayList) map2.get("fonts")).iterator();
                    while (it2.hasNext()) {
                        Map map3 = (Map) it2.next();
                        String fontPath = CameraUtils.getDataHost() + "/fonts/" + str + "/" + map3.get("filename");
                        String fontUrl = "http://localhost:" + FileServer.port + "/" + AppHelper.getCachedFilePath(fontPath);
                        sb.append(String.format(Locale.ENGLISH, "@font-face { font-family: '%s'; font-style: %s; font-weight: %s; src: url('%s') format('truetype'); }", map3.get("fullName"), map3.get("style"), map3.get("weight"), fontUrl));
                    }
                }
                sb.append("</style>");
                this.fontCss = sb.toString();
            }
        }
        return this.fontCss;
    }

    /**
     * Returns a two-element list: the spannable for the text view, which is null whenever
     * useWebView is true, and the HTML string. It also sets hasLines and useWebView, and sets
     * lineCount on the text line path. scaleX, scaleY and width are read from the source's
     * constraint map.
     */
    public final ArrayList buildContent(Map map) {
        boolean z;
        SpannableStringBuilder spannableStringBuilder;
        ArrayList arrayList = new ArrayList();
        String str = (String) map.get("html");
        ArrayList arrayList2 = (ArrayList) map.get("lines");
        String str2 = (String) map.get("textflow");
        Number number = (Number) ((Map) map.get("constraint")).get("scaleX");
        Number number2 = (Number) ((Map) map.get("constraint")).get("scaleY");
        Number number3 = (Number) ((Map) map.get("constraint")).get("width");
        if (arrayList2 != null) {
            z = true;
        } else {
            z = false;
        }
        this.hasLines = Boolean.valueOf(z);
        Map map2 = (Map) this.data;
        // Sourced content always uses the text view; otherwise the web view is used for
        // mixed line heights or for justified text
        this.useWebView = map2 != null && map2.containsKey("source") ? false
                : !z && parseLineHeight(str2) == null ? true
                : hasJustify(str2, Boolean.valueOf(this.isWebMode() && Build.VERSION.SDK_INT >= 26)).booleanValue();
        spannableStringBuilder = null;
        // There are four paths: lines or no lines, each rendered by the text view or by the web
        // view.
        if (this.hasLines.booleanValue()) {
            if (!this.useWebView) {
                this.loadFonts(map);
                this.lineCount = arrayList2.size();
                spannableStringBuilder = null;
                int i = 1;
                for (Map map3 : (ArrayList<Map>) arrayList2) {
                    String str3 = (String) map3.get("flatContent");
                    String str4 = (String) map3.get("textAlign");
                    // Each line's height h is floored, then scaled by scaleX and floored again to
                    // give its ascent. Example: "20.7" with scaleX 1.5 gives 20, then 30.
                    int floor = (int) Math.floor(Float.parseFloat((String) map3.get("h")));
                    int floatValue = (int) Math.floor(number.floatValue() * floor);
                    AscentSpan ascentSpan = new AscentSpan(floatValue);
                    AlignmentSpan.Standard standard = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                    // Every span gets white-space="pre" unless the line is justified. Right and
                    // center lines get opposite and center alignment; all others stay normal.
                    String str5 = "white-space=\"pre\"";
                    if (str4 != null) {
                        if (str4.equalsIgnoreCase("right")) {
                            standard = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                        } else if (str4.equalsIgnoreCase("center")) {
                            standard = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                        } else if (str4.equalsIgnoreCase("justify")) {
                            str5 = "";
                        }
                    }
                    // The English locale keeps a decimal point in the markup, and the scale has
                    // three decimals, so 1.5 becomes scale="1.500".
                    SpannableStringBuilder fromHtml = HtmlUtils.fromHtml(str3.replace("<span", "<span " + str5 + " scale=\"" + String.format(Locale.ENGLISH, "%.3f", Float.valueOf(number.floatValue())) + "\""));
                    // Every line except the last ends with a line separator, so the lines stack
                    // with no trailing break.
                    if (i != arrayList2.size()) {
                        fromHtml.append(System.getProperty("line.separator"));
                    }
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the spans cover only this line's
                    // text and do not grow over lines appended after it.
                    fromHtml.setSpan(ascentSpan, 0, fromHtml.length(), 33);
                    fromHtml.setSpan(standard, 0, fromHtml.length(), 33);
                    if (spannableStringBuilder != null) {
                        spannableStringBuilder.append(fromHtml);
                    } else {
                        spannableStringBuilder = fromHtml;
                    }
                    i++;
                }
            } else {
                // Any "%" in the wrapper is escaped to "%%" before the placeholders are inserted,
                // so String.format fills only the placeholders. Example: scaleX 1.5, scaleY 2 and
                // width 300 give "scaleX(1.500000) scaleY(2.000000); width: 300;".
                String concat = "<div style=\" \">".replace("%", "%%").replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
                double doubleValue = number.doubleValue();
                double doubleValue2 = number2.doubleValue();
                int intValue = number3.intValue();
                String format = String.format(Locale.ENGLISH, concat, doubleValue, doubleValue2, Integer.valueOf(intValue));
                // Each line is placed absolutely at its own vertical offset
                for (Map map4 : (ArrayList<Map>) arrayList2) {
                    String str6 = (String) map4.get("content");
                    String str7 = (String) map4.get("textAlign");
                    // The line's y is rounded to whole pixels for its absolute top offset.
                    int round = Math.round(Float.parseFloat((String) map4.get("y")));
                    if (str7 == null) {
                        str7 = "left";
                    }
                    String whiteSpace;
                    String textAlignLast;
                    // A justified line uses nowrap with text-align-last: justify, which spreads
                    // even a single line to the width. Other lines keep pre, which preserves their
                    // spacing.
                    if (str7.equalsIgnoreCase("justify")) {
                        whiteSpace = "nowrap";
                        textAlignLast = "text-align-last: justify;";
                    } else {
                        whiteSpace = "pre";
                        textAlignLast = "";
                    }
                    format = format + "<div style=\"text-align: " + str7 + "; " + textAlignLast + " display: block; white-space: " + whiteSpace + "; position: absolute; top: " + round + "px; width: " + number3 + "px;\">" + str6 + "</div>";
                }
                String stripAfter = StringUtils.stripAfter(format, "</div>");
                StringBuilder sb = new StringBuilder("<html><head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>");
                sb.append(this.buildFontCss(map));
                sb.append("</head><body style=\"margin: 0; pointer-events: none; overflow: hidden;\">");
                sb.append(stripAfter);
                sb.append("</body></html>");
                str = sb.toString();
                this.hasLines = Boolean.FALSE;
            }
        } else {
            if (!this.useWebView) {
                // This can be null only when data has a source key, because otherwise a null
                // result would already have selected the web view.
                String parseLineHeight = parseLineHeight(str2);
                this.loadFonts(map);
                StringBuilder sb2 = new StringBuilder("<span scale=\"");
                float floatValue2 = number.floatValue();
                sb2.append(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(floatValue2)));
                sb2.append("\"");
                // Each span gets the scale attribute and each empty span gets &nbsp;. The second
                // replace also matches "<br/></span>" through "/>", and the third turns the
                // resulting "<br/>&nbsp;</span>" back into "<br/></span>".
                String replace = str2.replace("<span", sb2.toString()).replace("></span>", ">&nbsp;</span>").replace("><br/>&nbsp;</span>", "><br/></span>");
                if (parseLineHeight != null) {
                    // The trailing % is dropped, and the value is rescaled against the 120%
                    // default after existing percent lineHeight attributes are removed. Example:
                    // "150%" becomes 1.5 / 1.2 × 100, so each paragraph gets lineHeight="125.0%".
                    String substring = parseLineHeight.substring(0, parseLineHeight.length() - 1);
                    float f = Float.parseFloat(substring) / 100.0f;
                    replace = replace.replaceAll("lineHeight=\"[0-9]+%\"", "").replace("<p", "<p lineHeight=\"" + f / 1.2f * 100.0f + "%\"");
                }
                spannableStringBuilder = HtmlUtils.fromHtml(replace);
            }
            // The HTML page is built even when the text view is used, so both forms are returned.
            // Escaping and formatting work as on the line path.
            String format2 = str.replace("%", "%%").replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
            double doubleValue3 = number.doubleValue();
            double doubleValue4 = number2.doubleValue();
            int intValue2 = number3.intValue();
            StringBuilder sb3 = new StringBuilder("<html><head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>");
            sb3.append(buildFontCss(map));
            sb3.append("</head><body style=\"margin: 0; pointer-events: none; overflow: hidden;\">");
            sb3.append(String.format(Locale.ENGLISH, format2, doubleValue3, doubleValue4, Integer.valueOf(intValue2)));
            sb3.append("</body></html>");
            // Wrap the content of the outer div in an extra div
            str = sb3.toString().replaceFirst("(<div[^>]+>)(.*)(<\\/div>)", "$1<div>$2</div>$3");
        }
        // setSource reads index 0 as the spannable and index 1 as the HTML.
        arrayList.add(spannableStringBuilder);
        arrayList.add(str);
        return arrayList;
    }

    /**
     * A source with a lines entry is never web mode. Otherwise data's mode must be the number 1,
     * so a missing or non-numeric mode gives false.
     */
    public final boolean isWebMode() {
        Map map = this.source;
        if (map != null && map.containsKey("lines")) {
            return false;
        }
        Map map2 = this.data;
        if (map2 == null || !(map2.get("mode") instanceof Number) || ((Number) this.data.get("mode")).intValue() != 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        refreshViews();
    }

    public final void applyContent() {
        // The web view is used when useWebView is set and HTML exists. If the web view is missing,
        // control falls to the text check, which does nothing while useWebView is true.
        if (this.useWebView && this.html != null) {
            WebView webView2 = this.webView;
            if (webView2 != null) {
                if (this.isWebMode()) {
                    webView2.setWebViewClient(new PageHeightClient());
                }
                // The local file server is the base URL, so relative references in the HTML
                // resolve against it.
                this.webView.loadDataWithBaseURL(StringUtils.concat(new StringBuilder("http://localhost:"), FileServer.port, "/"), this.html, "text/html", "UTF-8", null);
                return;
            }
        }
        if (!this.useWebView && this.spannable != null) {
            View view = this.textView;
            if (view != null) {
                // The layout listener is attached before setText and requestLayout, so it sees the
                // layout those calls cause.
                view.addOnLayoutChangeListener(this.layoutListener);
                this.textView.setText(this.spannable);
                this.textView.requestLayout();
                String str = (String) this.source.get("textflow");
                // The API 26 check matches the level where TextView gained a justification mode.
                // It applies only in web mode and when the textflow has a justify value.
                if (this.isWebMode() && Build.VERSION.SDK_INT >= 26 && hasJustify(str, false).booleanValue()) {
                    NotificationVibrationCompat.enableJustification(this.textView);
                }
            }
        }
    }

    /**
     * Loads each listed font file into the shared Registry cache, keyed by fullName. A font
     * already cached, even by another view, is not loaded again. fontsLoaded becomes true even
     * when there is no fonts list.
     */
    public final void loadFonts(Map map) {
        boolean z2;
        Typeface typefaceFromFontCache2;
        Boolean bool = this.fontsLoaded;
        boolean booleanValue = bool.booleanValue();
        if (!booleanValue) {
            ArrayList arrayList = (ArrayList) map.get("fonts");
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Map map2 = (Map) it.next();
                    String str = (String) map2.get("_id");
                    Iterator it2 = ((ArrayList) map2.get("fonts")).iterator();
                    while (it2.hasNext()) {
                        Map map3 = (Map) it2.next();
                        String str2 = (String) map3.get("fullName");
                        HashMap hashMap = Registry.cache;
                        if (hashMap.containsKey(str2)) {
                            typefaceFromFontCache2 = (Typeface) hashMap.get(str2);
                        } else {
                            typefaceFromFontCache2 = null;
                        }
                        if (typefaceFromFontCache2 == null) {
                            String str3 = (String) map3.get("fullName");
                            HashMap hashMap2 = Registry.cache;
                            if (!hashMap2.containsKey(str3)) {
                                // The file is read from the app cache for the same data-host path
                                // that buildFontCss serves over localhost.
                                File cacheFile = AppHelper.getCacheFile(CameraUtils.getDataHost() + "/fonts/" + str + "/" + ((String) map3.get("filename")));
                                try {
                                    hashMap2.put(str3, Typeface.createFromFile(cacheFile));
                                } catch (Exception unused) {
                                    // A font that fails to load is skipped
                                    Logger.getInstance();
                                }
                            }
                        }
                    }
                }
            }
            z2 = Boolean.TRUE;
        } else {
            z2 = bool;
        }
        this.fontsLoaded = z2;
    }

    /**
     * Resizes only for a nonzero height that differs from the current params height. Width is the
     * current width and height is the given height, each padded by the shadow bounds; true reports
     * a change. Example: height 40 with 4 px of shadow height gives 44.
     */
    public final boolean resizeView(View view, int i, FrameLayout.LayoutParams layoutParams) {
        if (i != 0 && layoutParams != null && layoutParams.height != i) {
            layoutParams.width = getCurrentWidth() + this.shadowBounds.width();
            layoutParams.height = i + this.shadowBounds.height();
            view.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While the web view is used, this layout intercepts every touch, so the web view child
        // receives none.
        return this.useWebView;
    }

    @Override
    public final void activate() {
        super.activate();
        this.runOnMainThread();
    }

    /**
     * Page script calls this method on a thread other than the main thread, so the value is posted
     * back to the view through StackInitTask.
     */
    @JavascriptInterface
    public void receivedFromJavascript(int i) {
        this.post(new StackInitTask(i, 1, this));
    }

    @Override
    public final MapOverlay animateOpacity(Number number) {
        MapOverlay animateOpacity = super.animateOpacity(number);
        animateOpacity.enabled = false;
        return animateOpacity;
    }

    /**
     * Reference equality decides whether anything changes, so passing the same map again does
     * nothing even if its contents changed. A new map first clears every derived field.
     */
    public void setSource(Map map) {
        boolean z;
        boolean z2;
        if (this.source == null) {
            z = true;
        } else {
            z = false;
        }
        Map map2 = this.source;
        if (map2 != map) {
            this.source = map;
            this.spannable = null;
            this.html = null;
            this.fontCss = null;
            this.fontsLoaded = false;
            this.useWebView = false;
            this.hasLines = false;
            this.lineCount = -1;
            if (map != null) {
                if (((ArrayList) map.get("lines")) != null) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                // Content is built inline only when an existing source is replaced by one without
                // lines. A first source, or one with lines, goes through ContentLoadTask.
                if (!z && !z2) {
                    ArrayList arrayList = buildContent(this.source);
                    this.spannable = (SpannableStringBuilder) arrayList.get(0);
                    this.html = (String) arrayList.get(1);
                    this.applyContent();
                } else {
                    new ContentLoadTask(this).execute(new Map[]{this.source});
                }
            }
        }
    }

    @Override
    public void setTransform(Map map) {
        // In web mode the width and height are copied as doubles, and the height grows by 2 (100
        // becomes 102). The caller's map is left unchanged.
        if (this.isWebMode()) {
            HashMap hashMap = new HashMap(map);
            hashMap.put("width", Double.valueOf(((Number) map.get("width")).doubleValue()));
            hashMap.put("height", Double.valueOf(((Number) map.get("height")).doubleValue() + 2.0d));
            map = hashMap;
        }
        super.setTransform(map);
    }
}
