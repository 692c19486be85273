package com.dratazo.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start under Robolectric, as Android would run it: the Application of the manifest is created, the
 * launcher activity is started (with the deep-link URI of -Dstart.uri, if any), and each activity that the app
 * starts is followed in turn. For each it prints the class and the texts its visible views show, and writes a PNG
 * of its window into -Dstart.out (target/start). -Dstart.tap="text1,text2" taps, on each screen in turn, the view
 * showing that text (a publication's title, say) once the screen has settled. Not part of the test run: the README
 * starts it with `mvn test -Dtest=Start`.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-mdpi", application = com.dratazo.viewer.application.Application.class)
public class Start {
    /**
     * Robolectric's native graphics take their fonts from the first "fonts/" folder on the class path, which the app's
     * package "fonts" hides: while the runtime loads, that folder is the one holding fonts.xml.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            Thread thread = Thread.currentThread();
            ClassLoader loader = thread.getContextClassLoader();
            thread.setContextClassLoader(new ClassLoader(loader) {
                @Override
                public URL getResource(String name) {
                    URL xml = name.equals("fonts/") ? super.getResource("fonts/fonts.xml") : null;
                    try {
                        return xml != null ? new URL(xml, ".") : super.getResource(name);
                    } catch (MalformedURLException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            });
            try {
                super.beforeTest(sandbox, method, bootstrapped);
            } finally {
                thread.setContextClassLoader(loader);
            }
        }
    }

    private final long waitMillis = Long.getLong("start.wait", 8000);

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        String uri = System.getProperty("start.uri", "");
        List<String> taps = new ArrayList<>();
        for (String t : System.getProperty("start.tap", "").split(",")) if (!t.isEmpty()) taps.add(t);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!uri.isEmpty()) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(intent.getComponent());
        for (int step = 0; intent != null && step < 12; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = settle(app);
            report(step, activity, out);
            if (next == null && !taps.isEmpty() && tap(activity.getWindow().getDecorView(), taps.remove(0))) {
                next = settle(app);
                report(step, activity, out);
            }
            intent = next;
        }
    }

    /**
     * Runs the main looper, its clock 50 ms on each turn, while the app's threads work, until it starts an activity or
     * has been quiet a while.
     */
    private Intent settle(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static boolean tap(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (tap(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void report(int step, Activity activity, File out) throws Exception {
        System.out.println("== " + step + " " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collect(decor, texts);
        CharSequence title = activity.getTitle();
        if (title != null) System.out.println("  title: " + title);
        for (String t : texts) System.out.println("  text: " + t);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            for (String t : dialogTexts) System.out.println("  dialog: " + t);
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        int w = decor.getWidth() > 0 ? decor.getWidth() : 360, h = decor.getHeight() > 0 ? decor.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(out, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  png: " + png);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
