// Stand-in for androidx core ActivityRecreator's lifecycle check callbacks (outside code, shrunk copy).
package D;

public abstract class i_2 implements android.app.Application.ActivityLifecycleCallbacks {
    public Object d;
    
}
