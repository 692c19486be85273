package app.progress;

import compat.CompatActivity;

public abstract class BaseActivity extends CompatActivity {
    /**
     * Static, so one value is shared by every activity instance. It starts as true.
     */
    public static boolean active = true;
}
