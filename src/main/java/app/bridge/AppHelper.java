/*
 * Static helpers for the SDK layer, all built on the Application stored in `application`:
 * shared-preference access, resource lookup, device probes (tablet, GLES version, EGL pbuffer
 * size, VM version), memory admission, unique ids, ISO timestamp parsing, asset cache paths,
 * window and system-bar handling, and colour keyframe interpolation. Most probes keep their answer
 * in a static int that starts at -1 for "unknown" and is filled on the first call, so the system
 * is queried once per process. Every helper that needs a Context goes through getApplication,
 * which throws until `application` is assigned. initialize must then run before getAssetsDir,
 * getCachedFilePath or getCacheFile, because those read `fileStore`, which only ensureAssetsDir
 * creates. The shared state lives in plain static fields with no synchronization.
 */
package app.bridge;

import app.media.BillingResultNotifier;

import scripting.CacheKeyHolder;

import H.a_2;
import storage.AssetFileStore;
import display.DisplayCutoutHelper;
import app.tasks.DrawableLoader;
import app.viewer.ViewerHost;
import app.render.RenderPriority;
import app.publication.PublicationSession;
import app.text.compat.TextViewHelper;
import base.CaseFormat;
import T3.c_2;
import header.PublicationManager;
import app.util.StringUtils;
import app.camera2.KeystoreHelper;
import viewer.SdkViewer;
import storage.AppContext;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public
abstract
class AppHelper {

    public static
    HashMap cache;

    /**
     * -1 until isTestBuild runs, then 1 when the package hash matched and 0 otherwise.
     */
    public static
    int signatureState = -1;
    /**
     * -1 until supportsGles3 runs, then the device's packed reqGlEsVersion, or 1 when it could not
     * be read.
     */
    public static
    int glEsVersionCache = -1;
    /**
     * -1 until isTablet runs, then 1 for a tablet and 0 otherwise.
     */
    public static
    int tabletCache = -1;
    /**
     * -1 until getMaxEglConfigSize runs, then the cached size, which is never below 2048.
     */
    public static
    int maxEglConfigSize = -1;
    /**
     * Running byte count that hasMemoryFor adds each request to, including requests it refuses.
     */
    public static
    long totalAllocated;
    /**
     * -1 until isLegacyVm runs, then 1 when the VM version starts with "2" and 0 otherwise.
     */
    public static
    int legacyVmState = -1;

    /**
     * Must be assigned before any helper that calls getApplication, initialize included.
     */
    public static Application application;

    /**
     * One-time set-up at the SDK's start: the assets folder, the preferences of the app's lists, and
     * the default channel named by the string resource psc_default_channel_id, if any.
     */
    public static void initialize() {
        // Runs first because it creates fileStore, which getAssetsDir reads through
        // fileStore.context.
        ensureAssetsDir();
        // "<package>_preferences" is the file name Android uses for an app's default shared
        // preferences, so this reads the same store.
        KeystoreHelper.plainPrefs = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // getStringResource returns null when the resource does not exist, and both null and an
        // empty value skip the channel set-up.
        String channelId = getStringResource("psc_default_channel_id");
        if (channelId != null && channelId.length() > 0) {
            HashMap data = new HashMap();
            data.put("channel_id", channelId);
            data.put("channel_name", "psc-default");
            data.put("channel_icon_id", "psc-default");
            // The session's default channel data and its config are both replaced with new maps
            // holding this id.
            session.AppSession.getInstance().defaultChannelData = data;
            HashMap config = new HashMap();
            config.put("channel_id", channelId);
            session.AppSession.getInstance().config = config;
        }
    }
    public static String packageName;
    public static String versionName;
    public static int versionCode;
    public static Vibrator vibrator;
    public static String cachedTag;
    public static String cachedTextA;
    public static String cachedTextB;
    public static int cachedCountI;
    public static float cachedScale;
    public static int cachedRotation;
    public static int cachedOrientation;
    /**
     * Passed to V8ObjectUtils.getValue by getV8Value on every conversion.
     */
    public static final CacheKeyHolder v8Helper = new CacheKeyHolder(9);

    /**
     * Created on first use by parseIsoTimestamp and reused afterwards; all three formatters parse
     * in UTC.
     */
    public static
    SimpleDateFormat isoFormatMillis;

    public static
    SimpleDateFormat isoFormatSeconds;

    public static
    SimpleDateFormat isoFormatOffset;

    /**
     * Pixel sizes written by updateSystemBarSizes; they stay 0 until it runs.
     */
    public static
    int statusBarHeight;

    /**
     * Only written when the display's real size exceeds its usable size, so an earlier value is
     * kept otherwise.
     */
    public static
    int navigationBarWidth;

    public static
    int navigationBarHeight;

    /**
     * Hex strings that generateUniqueId creates once per process and reuses in every id.
     */
    public static
    String sessionRandomA;
    public static
    String sessionRandomB;
    /**
     * The last counter value handed out by generateUniqueId, from 1 to 0xFFFFFF.
     */
    public static
    Integer idCounter = 0;

    /**
     * Created once by ensureAssetsDir with the application context.
     */
    public static
    AssetFileStore fileStore;
    static {
        // -1 marks these cached values as not yet known.
        cachedScale = -1.0F;
        cachedRotation = -1;
        cachedOrientation = -1;
    }

    public static
    Boolean isLegacyVm() {
        if (legacyVmState == -1) {
            String vmVersion = System.getProperty("java.vm.version");
            // ART reports a version such as "2.1.0" and Dalvik one starting with "1", so only a
            // leading "2" sets the flag.
            legacyVmState = (vmVersion != null && vmVersion.startsWith("2")) ? 1 : 0;
        }
        return legacyVmState == 1;
    }

    /** Tracks the requested bytes and checks whether enough memory stays available above the system threshold. */
    public static
    boolean hasMemoryFor(long requiredBytes, RenderPriority renderPriority) {
        Application context = getApplication();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Throws NullPointerException when the system gives no ActivityManager, so the method
        // never answers without memory info.
        Objects.requireNonNull(activityManager);
        activityManager.getMemoryInfo(memoryInfo);

        // Added before any check, so a refused request still counts toward the 30 MB limit below.
        totalAllocated += requiredBytes;

        // The cast applies to the MB value before doubling, so a 128 MB threshold gives 256.
        int thresholdMb = (int) (memoryInfo.threshold / 1048576L) * 2;
        long availableMb = memoryInfo.availMem / 1048576L;
        long requiredMb = requiredBytes / 1048576L;

        app.core2.AppHelper helper = TextViewHelper.getArrayPool();
        // Throws NullPointerException for a null priority, so null never reaches the comparison.
        renderPriority.toString();

        long remainingAfter = availableMb - requiredMb;
        // Throws NullPointerException when the array pool is null.
        helper.getClass();

        // More than 30 MB asked for since the total was last reset refuses the request.
        if (totalAllocated / 1048576L > 30) {
            return false;
        }
        // IMMEDIATE needs the single threshold; any other priority is refused unless isLegacyVm,
        // and then needs twice the threshold. With 300 MB free, 20 MB asked and a 128 MB
        // threshold, 280 remains, so IMMEDIATE passes (280 ≥ 128) and a legacy-VM request passes
        // (280 ≥ 256); with 250 MB free only IMMEDIATE passes. The MB division truncates, so a
        // running total of 30.9 MB still passes the 30 MB check.
        if (renderPriority == RenderPriority.IMMEDIATE) {
            thresholdMb = (int) (memoryInfo.threshold / 1048576L);
        } else if (!isLegacyVm()) {
            return false;
        }
        return remainingAfter >= thresholdMb;
    }

    public static
    boolean isNetworkConnected() {
        Application context = getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        // False both when no ConnectivityManager is available and when no active network exists or
        // it is not connected.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    /** Compares the MD5 of the package name against two known hashes. */
    public static
    Boolean isTestBuild() {
        if (signatureState == -1) {
            Context context = getApplication();
            // Set before the lookup so the result is cached as 0 unless a hash matches.
            signatureState = 0;
            if (context != null) {
                String hash = md5Hex(context.getPackageName());
                if (hash != null && (hash.equals("4fade83a4b9ba7c4094ea26dc077dcf1") ||
                                     hash.equals("8edc41cdb7988c39c573841f82a3216b"))) {
                        signatureState = 1;
                    }
                }
            }
        return signatureState == 1;
    }

    public static
    boolean isTablet() {
        if (tabletCache == -1) {
            Context context = getApplication();
            tabletCache = 0;
            // screenLayout & 15 is the size class, where 3 or more means large or xlarge; a large
            // layout still needs a smallest width of 600 dp, so one at 533 dp is not a tablet.
            if (context != null && (context.getResources().getConfiguration().screenLayout & 15) >= 3) {
                try {
                    if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                        tabletCache = 1;
                    }
                } catch (Exception e) {
                    // When the smallest-width lookup fails, a large layout alone counts as a
                    // tablet.
                    tabletCache = 1;
                }
            }
        }
        return tabletCache == 1;
    }

    /**
     * Tests whether value lies between start and end on a cyclic scale from min to max.
     */
    public static
    boolean isInRangeFloat(float value, float start, float end, float min, float max) {
        float low = Math.min(end, start);
        float high = Math.max(end, start);
        // A gap wider than 85% of the scale is read as the short way round through max and min,
        // unless end is -1. With min 0, max 100, start 95 and end 5 the gap is 90, so 98 and 3 are
        // inside and 50 is not.
        boolean wrapAround = Math.abs(end - start) > 0.85 * (max - min) && end != -1.0f;
        return (wrapAround && ((value > high && value <= max) || (value >= min && value <= low))) ||
               (!wrapAround && ((end <= start && value > low && value <= high) ||
                              (end > start && value >= low && value < high)));
    }

    /**
     * Same rule as isInRangeFloat on a scale from 0 to max, with an extra flag that disables
     * wrap-around when it is 0.
     */
    public static
    boolean isInRangeLong(long value, long start, long end, long max, int flag) {
        long low = Math.min(end, start);
        long high = Math.max(end, start);
        if (end == -1) {
            // An end of -1 turns the range into an exact match with start.
            return value == start;
        }
        // With max 1000, start 950, end 50 and a nonzero flag, the gap of 900 exceeds 850, so 990
        // and 20 are inside.
        boolean wrapAround = Math.abs(end - start) > max * 0.85 && end != -1 && flag != 0;
        return (wrapAround && ((value > high && value <= max) || (value >= 0 && value <= low))) ||
               (!wrapAround && ((end <= start && value > low && value <= high) ||
                              (end > start && value >= low && value < high)));
    }

    public static
    void removePref(String key) {
        Context context = getApplication();
        if (context != null) {
            // apply() changes the in-memory preferences at once and writes to disk in the
            // background.
            SharedPreferences.Editor editor = context.getSharedPreferences("psc_prefs", Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static
    void putPref(String key, String value) {
        Context context = getApplication();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("psc_prefs", Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Style 2 leaves the bars alone, style 0 also hides them in sticky immersive mode, and any
     * other style only makes them translucent and black.
     */
    public static
    void setImmersive(Activity activity, int style) {
        if (activity != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            View decorView = window.getDecorView();
            if (style != 2) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(Color.BLACK);
                window.setStatusBarColor(Color.BLACK);
            }
            if (sdkInt >= 28) {
                // Only from API 28, the level that introduced display cutouts; it gets the
                // window's layout params.
                DisplayCutoutHelper.apply(params);
            }
            if (style == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                               View.SYSTEM_UI_FLAG_FULLSCREEN |
                                               View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                               View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                               View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    public static
    boolean supportsGles3() {
        if (glEsVersionCache == -1) {
            try {
                Context context = getApplication();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    ConfigurationInfo configInfo = activityManager.getDeviceConfigurationInfo();
                    // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 is
                    // 3.0, 0x30002 passes and 0x20000 does not. A value of 0, a missing service or
                    // any exception stores 1, which answers false.
                    if (configInfo.reqGlEsVersion != 0) {
                        glEsVersionCache = configInfo.reqGlEsVersion;
                    } else {
                        glEsVersionCache = 1;
                    }
                } else {
                    glEsVersionCache = 1;
                }
            } catch(Exception e) {
                glEsVersionCache = 1;
            }
        }
        return glEsVersionCache >= 0x30000;
    }

    public static
    void tintMenuIcons(Activity activity, Menu menu, int color) {
        // Visits the top-level items and one level of sub-menus; deeper sub-menus are not reached.
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                a_2.g(a_2.wrap(icon), color);
            }
            // Each icon is set back on its item, a null one included.
            item.setIcon(icon);
            if (item.hasSubMenu()) {
                Menu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subItem = subMenu.getItem(j);
                    Drawable subIcon = subItem.getIcon();
                    if (subIcon != null) {
                        a_2.g(a_2.wrap(subIcon), color);
                    }
                    subItem.setIcon(subIcon);
                }
            }
        }
        View homeButton = activity.findViewById(android.R.id.home);
        if (homeButton != null) {
            // Posted so it runs on the UI thread after pending layout, and only when the activity
            // has a home view.
            homeButton.post(new BillingResultNotifier(activity, color, 1));
        }
    }

    /** Builds a 24-hex-digit id from the time in seconds, two per-session random values and a counter. */
    public static
    String generateUniqueId() {
        // Seconds since the epoch in hex, truncated to int before formatting.
        String timeHex = Integer.toString((int) (new Date().getTime() / 1000L), 16);

        if (sessionRandomA == null) {
            // The random value is below 0x1000000, so it fits the six hex digits kept below; the
            // second is below 0x7FFF and fits four.
            int rand = (int) Math.floor(Math.random() * 0x1000000);
            sessionRandomA = Integer.toString(rand, 16);
        }
        if (sessionRandomB == null) {
            int rand = (int) Math.floor(Math.random() * 0x7FFF);
            sessionRandomB = Integer.toString(rand, 16);
        }
        // The counter is reset on reaching 0xFFFFFF so it stays within six hex digits, and it restarts at
        // 1.
        if (idCounter >= 0xFFFFFF) {
            idCounter = 0;
        }
        idCounter = (idCounter + 1);
        String counterHex = Integer.toString(idCounter, 16);

        // Each part is left-padded by prepending zeros and keeping the last n characters: time
        // "5f5e100" becomes "05f5e100" and counter 1 becomes "000001".
        String paddedTime = StringUtils.concat("00000000", timeHex);
        paddedTime = paddedTime.substring(paddedTime.length() - 8);
        String paddedA = "000000" + sessionRandomA;
        paddedA = paddedA.substring(paddedA.length() - 6);
        String paddedB = "0000" + sessionRandomB;
        paddedB = paddedB.substring(paddedB.length() - 4);
        String paddedCounter = "000000" + counterHex;
        paddedCounter = paddedCounter.substring(paddedCounter.length() - 6);

        return (paddedTime + paddedA + paddedB + paddedCounter);
    }

    public static
    Application getApplication() {
        // All context-based helpers go through here.
        if (application == null) {
            throw new RuntimeException("Application not set yet!");
        }
        return application;
    }

    public static
    String extractUriKey(String urlString) {
        if (urlString != null) {
            Uri uri = Uri.parse(urlString);
            if (uri != null) {
                // Keeps host and path only, so the scheme, query and fragment never change the
                // key.
                return StringUtils.concat(uri.getHost(), uri.getPath());
            }
        }
        return null;
    }

    public static
    int getColorByName(String name) {
        Context context = getApplication();
        if (context != null) {
            Resources res = context.getResources();
            try {
                // A missing name gives identifier 0, getColor then throws, and the method answers
                // 0, the same value as transparent black.
                return res.getColor(res.getIdentifier(name, "color", context.getPackageName()));
            } catch(Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static
    Activity getCurrentActivity() {
        // A project activity, when one exists, wins over the viewer's host activity.
        Activity activity = getCurrentProjectActivity();
        if (activity != null) return activity;

        PSCViewer viewer = PSCViewer.getInstance();
        if (viewer instanceof SdkViewer) {
            ViewerHost host = ((SdkViewer) viewer).lifecycleCallbacks;
            if (host != null) {
                return (Activity) host.activity;
            }
        }
        return null;
    }

    public static
    long parseIsoTimestamp(String dateStr) {
        if (dateStr != null) {
            try {
                // Tries three patterns in order: milliseconds with "Z", seconds with "Z", then
                // milliseconds with a literal "+00:00". A string without milliseconds fails the
                // first and is read by the second; any other offset fails all three.
                if (isoFormatMillis == null) {
                    isoFormatMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    isoFormatMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                Date date = isoFormatMillis.parse(dateStr);
                return date.getTime();
            } catch (Exception firstException) {
                try {
                    if (isoFormatSeconds == null) {
                        isoFormatSeconds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                        isoFormatSeconds.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    Date date = isoFormatSeconds.parse(dateStr);
                    return date.getTime();
                } catch (Exception secondException) {
                    try {
                        if (isoFormatOffset == null) {
                            isoFormatOffset = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US);
                            isoFormatOffset.setTimeZone(TimeZone.getTimeZone("UTC"));
                        }
                        Date date = isoFormatOffset.parse(dateStr);
                        return date.getTime();
                    } catch (Exception thirdException) {
                        TextViewHelper.getArrayPool().getClass();
                        // 0 is returned both for null input and for text no pattern reads, the
                        // same value as the epoch itself.
                        return 0L;
                    }
                }
            }
        } else {
            return 0L;
        }
    }

    public static
    HashMap newRgbaMap() {
        HashMap map = new HashMap();
        // One boxed zero is shared by all four channels.
        Integer zero = 0;
        map.put("red", zero);
        map.put("green", zero);
        map.put("blue", zero);
        map.put("alpha", zero);
        return map;
    }

    public static
    Drawable getDrawable(int pixels, boolean flag) {
        Drawable drawable = null;
        Application context = getApplication();
        if (context != null) {
            drawable = DrawableLoader.load(context, pixels);
            if (drawable != null) {
                drawable = a_2.wrap(drawable);
                // mutate gives the drawable its own state, so later changes don't reach other
                // drawables built from the same resource.
                if (flag) {
                    drawable = drawable.mutate();
                }
            }
        }
        return drawable;
    }

    public static
    int getDeviceClass() {
        // 1 when isTestBuild matches and 2 for every other package.
        if (isTestBuild()) return 1;
        return 2;
    }

    public static
    File getCacheFile(String url) {
        AssetFileStore store = AppHelper.fileStore;
        // getCachedFilePath also creates the two sub-folders when they are missing.
        String path = getCachedFilePath(url);
        store.getClass();
        return new File(path);
    }

    public static
    String getAssetsDir() {
        // Gives "<files dir>/_psc_assets"; fileStore must already exist.
        return StringUtils.concat(new StringBuilder().append(fileStore.context.getFilesDir().getAbsolutePath()), File.separator, "_psc_assets");
    }

    public static
    String md5Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes(), 0, input.length());
            input = new BigInteger(1, digest.digest()).toString(16);
            // BigInteger drops leading zeros, so the hex is padded back to 32 digits.
            while (input.length() < 32) {
                input = "0" + input;
            }
        } catch (Throwable t) {
            try {
                // When hashing fails the Base64 of the UTF-8 bytes is returned, with DEFAULT
                // flags; null input fails both steps and comes back as null.
                return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), 0);
            } catch (Exception e) {
            }
        }
        return input;
    }

    public static
    int getMaxEglConfigSize() {
        if (maxEglConfigSize == -1) {
            int maxSize = 0;
            try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] count = new int[1];
            // The first call passes no array and only reads how many configs exist; the second
            // fills an array of that size.
            egl.eglGetConfigs(display, null, 0, count);
            EGLConfig[] configs = new EGLConfig[count[0]];
            egl.eglGetConfigs(display, configs, configs.length, count);
            int[] value = new int[1];
            for (int i = 0; i < count[0]; i++) {
                // Keeps the largest maximum pbuffer width among all configs.
                egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                int size = value[0];
                if (maxSize < size) {
                    maxSize = size;
                }
            }
            egl.eglTerminate(display);
            } catch (LinkageError e) {
                // A host without EGL (no native GL library) gets the floor below.
            }
            // The floor makes 2048 the minimum: a largest width of 4096 gives 4096 and none at all
            // gives 2048.
            maxEglConfigSize = Math.max(maxSize, 2048);
        }
        return maxEglConfigSize;
    }

    public static
    ImageButton findOverflowButton(Activity activity, ViewGroup... groups) {
        ViewGroup root;
        // With no group given the search starts at the system action bar, or at the root view when
        // that id does not exist; groups after the first are ignored.
        if (groups.length == 0) {
            int actionBarId = activity.getResources().getIdentifier("action_bar", "id", "android");
            if (actionBarId != 0) {
                root = activity.findViewById(actionBarId);
            } else {
                View content = activity.findViewById(android.R.id.content);
                root = (ViewGroup) content.getRootView();
            }
        } else {
            root = groups[0];
        }
        int childCount = root.getChildCount();
        ImageButton result = null;
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            // Depth-first: a match is an ImageButton whose class is named "OverflowMenuButton",
            // and the first found in child order ends the search.
            if (child instanceof ImageButton && child.getClass().getSimpleName().equals("OverflowMenuButton")) {
                result = (ImageButton) child;
            } else if (child instanceof ViewGroup) {
                result = findOverflowButton(activity, (ViewGroup) child);
            }
            if (result != null) break;
        }
        return result;
    }

    /** Maps a URL to a file under the assets dir, in two sub-folders taken from the end of its MD5. */
    public static
    String getCachedFilePath(String url) {
        String hash = md5Hex(url);
        // For a hash ending in "7a3c", level1 is "c" and level2 is "a3".
        String level1 = hash.substring(hash.length() - 1);
        String level2 = hash.substring(hash.length() - 3, hash.length() - 1);
        StringBuilder builder = new StringBuilder().append(getAssetsDir());
        String separator = File.separator;
        String folderPath = com.eclipsesource.v8.a_2.m(builder, separator, level1, separator, level2);

        AssetFileStore store = AppHelper.fileStore;
        store.getClass();
        File folder = new File(folderPath);
        // The folder is created on demand, so every returned path has an existing parent.
        if (!folder.exists()) {
            AssetFileStore fileStore = AppHelper.fileStore;
            fileStore.getClass();
            AssetFileStore.ensureDir(folderPath);
        }
        return StringUtils.concat(folderPath, separator, hash);
    }

    public static
    PSCProjectFolderActivity getCurrentProjectActivity() {
        // Only while a publication is current and its session and view manager both exist.
        if ((PSCPublication) PublicationManager.getInstance().currentPublication != null) {
            PublicationSession session = AppContext.getInstance().getCurrentSession();
            if (session != null) {
                ViewProxyManager manager = session.manager;
                if (manager != null) {
                    return manager.activity;
                }
            }
        }
        return null;
    }

    public static
    void updateSystemBarSizes(Activity activity) {
        Resources resources = activity.getResources();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        int realWidth = realMetrics.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;

        // A real size larger than the usable size means system bars take space; only then are the
        // navigation sizes read.
        if ((realWidth - metrics.widthPixels) > 0 || (realHeight - height) > 0) {
            boolean isTablet = (resources.getConfiguration().screenLayout & 15) >= 3;
            int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resId);
            }
            // On large layouts the bar's width comes from the landscape height dimension, on
            // smaller ones from navigation_bar_width.
            if (isTablet) {
                resId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
                if (resId > 0) {
                    navigationBarWidth = resources.getDimensionPixelSize(resId);
                }
            } else {
                resId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
                if (resId > 0) {
                    navigationBarWidth = resources.getDimensionPixelSize(resId);
                }
            }
        }

        // The status bar height is read every call, whether or not the navigation sizes changed.
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarId);
        }
    }

    public static
    String getStringResource(String name) {
        Context context = getApplication();
        if (context != null) {
            Resources res = context.getResources();
            try {
                // Returns null when the name does not exist, since getString throws for identifier
                // 0.
                return res.getString(res.getIdentifier(name, "string", context.getPackageName()));
            } catch(Exception e) {
                return null;
            }
        }
        return null;
    }

    public static
    String getPref(String key) {
        Context context = getApplication();
        // null when the key is absent from "psc_prefs".
        return context != null ? context.getSharedPreferences("psc_prefs", Context.MODE_PRIVATE).getString(key, null) : null;
    }

    public static
    Object getV8Value(Object v8Object) {
        try {
            // The object is released even when conversion throws, so the caller must not use it
            // after this call.
            return V8ObjectUtils.getValue(v8Object, v8Helper);
        } finally {
            if (v8Object instanceof Releasable) {
                ((Releasable) v8Object).release();
            }
        }
    }

    /** Looks the key up as given, then in lower camel case, then with a leading underscore. */
    public static
    Object getValueByKey(String key, HashMap map) {
        // A key that maps to null counts as absent, and the search goes on.
        Object value = map.get(key);
        if (value != null) return value;

        c_2 fromFormat = CaseFormat.LOWER_UNDERSCORE;
        CaseFormat toFormat = CaseFormat.LOWER_CAMEL;
        toFormat.getClass();
        // Throws NullPointerException for a null key once the first lookup misses.
        key.getClass();
        if (fromFormat != toFormat) {
            // Turns "font_size" into "fontSize"; the underscore lookup below then tries
            // "_fontSize".
            key = toFormat.a(key);
        }
        value = map.get(key);
        if (value != null) return value;

        value = map.get("_" + key);
        if (value != null) return value;

        return null;
    }

    public static
    void ensureAssetsDir() {
        Application context = getApplication();
        if (AppHelper.fileStore == null) {
            // Created once; later calls reuse it.
            AppHelper.fileStore = new AssetFileStore(context, 4);
        }
        AssetFileStore store = AppHelper.fileStore;
        String dir = getAssetsDir();
        store.getClass();
        File dirFile = new File(dir);
        // The directory is only created when it does not exist yet.
        if (!dirFile.exists()) {
            AssetFileStore fileStore = AppHelper.fileStore;
            dir = getAssetsDir();
            fileStore.getClass();
            AssetFileStore.ensureDir(dir);
        }
    }

    public static
    ArrayList interpolateKeyframes(ArrayList framesA, ArrayList framesB, float t) {
        ArrayList result = new ArrayList();
        // Frames are paired by index, so framesB needs at least as many entries as framesA.
        for (int i = 0; i < framesA.size(); i++) {
            Map keyA = (Map) framesA.get(i);
            Map keyB = (Map) framesB.get(i);
            HashMap interpolated = new HashMap();
            double ratioA = ((Number) keyA.get("ratio")).doubleValue();
            double ratioB = ((Number) keyB.get("ratio")).doubleValue();
            // Linear blend: ratio 0.2 to 0.6 at t 0.5 gives 0.4, stored as a Double.
            interpolated.put("ratio", ratioA + (ratioB - ratioA) * t);
            Map colorA = (Map) keyA.get("rgba");
            Map colorB = (Map) keyB.get("rgba");
            HashMap interpolatedColor = interpolateRgba(colorA, colorB, t);
            interpolated.put("rgba", interpolatedColor);
            result.add(interpolated);
        }
        return result;
    }

    public static
    HashMap interpolateRgba(Map framesA, Map framesB, float t) {
        HashMap result = new HashMap();

        double redA = ((Number) framesA.get("red")).doubleValue();
        double redB = ((Number) framesB.get("red")).doubleValue();
        // Channels are left unrounded: red 0 to 255 at t 0.5 gives 127.5.
        result.put("red", redA + (redB - redA) * t);

        double greenA = ((Number) framesA.get("green")).doubleValue();
        double greenB = ((Number) framesB.get("green")).doubleValue();
        result.put("green", greenA + (greenB - greenA) * t);

        double blueA = ((Number) framesA.get("blue")).doubleValue();
        double blueB = ((Number) framesB.get("blue")).doubleValue();
        result.put("blue", blueA + (blueB - blueA) * t);

        double alphaA = ((Number) framesA.get("alpha")).doubleValue();
        double alphaB = ((Number) framesB.get("alpha")).doubleValue();
        result.put("alpha", alphaA + (alphaB - alphaA) * t);

        return result;
    }

    public static
    Rect intersectRects(Rect rect1, Rect rect2) {
        int left = Math.max(rect1.left, rect2.left);
        // left + width equals right, so this is the smaller of the two right edges.
        int right = Math.min(rect1.left + rect1.width(), rect2.left + rect2.width());
        if (left <= right) {
            int top = Math.max(rect1.top, rect2.top);
            int bottom = Math.min(rect1.top + rect1.height(), rect2.top + rect2.height());
            if (top <= bottom) {
                // Rectangles that only touch give a zero-width result: (0,0,10,10) and
                // (10,0,20,10) give (10,0,10,10).
                return new Rect(left, top, right, bottom);
            }
        }
        // Rectangles with no overlap give (0,0,0,0).
        return new Rect(0, 0, 0, 0);
    }
}
