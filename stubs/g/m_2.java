// Stand-in for androidx AppCompatActivity / FragmentActivity (outside code, shrunk copy g.m_2).
package g;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import X7.b_2;

import androidx.appcompat.widget.Toolbar;

import h0.M_2;
import h0.v_2;

public class m_2 extends Activity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private M_2 fragmentManager;
    private b_2 supportActionBar;

    public M_2 getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new M_2(this);
        }
        return fragmentManager;
    }

    /** setSupportActionBar */
    public void G(Toolbar toolbar) {
        // AppCompat throws IllegalStateException when the window has its own action bar, but here
        // that error is swallowed.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            // The window already has an action bar of its own; the toolbar stays a plain view.
        }
        supportActionBar = null;
    }

    /** getSupportActionBar */
    public b_2 w() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new b_2(getActionBar());
        }
        return supportActionBar;
    }

    /** Builds the fragments named by {@code <fragment>} tags of inflated layouts. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        v_2 fragment;
        try {
            // A new fragment is always built, while FragmentActivity first reuses one already
            // added with the same id or tag.
            fragment = (v_2) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        View view = getSupportFragmentManager().add(fragment, id, tag,
                parent instanceof ViewGroup ? (ViewGroup) parent : null);
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (view.getId() == View.NO_ID) {
            view.setId(id);
        }
        if (view.getParent() instanceof ViewGroup) {
            // The inflater adds the tag's view to its parent itself.
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private final java.util.ArrayList<d.g_2> resultLaunchers = new java.util.ArrayList<>();

    /** registerForActivityResult */
    public d.g_2 p(e.a_2 contract, androidx.activity.result.ActivityResultCallback callback) {
        // Codes follow call order, as 0xA000, then 0xA001, and so on. androidx draws random codes
        // and throws when registering after the activity has started.
        d.g_2 launcher = new d.g_2(this, contract, callback, 0xA000 + resultLaunchers.size());
        resultLaunchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (d.g_2 launcher : resultLaunchers) {
            if (launcher.requestCode == requestCode && !launcher.contract.isPermission()) {
                launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data, null));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (d.g_2 launcher : resultLaunchers) {
            if (launcher.requestCode == requestCode && launcher.contract.isPermission()) {
                launcher.callback.onActivityResult(launcher.contract.parseResult(0, null, grantResults));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().resume();
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().destroy();
        super.onDestroy();
    }
}
