// Stand-in for D.i_2 (outside code).
package D;

public abstract class i_2 implements android.app.Application.ActivityLifecycleCallbacks {
    public Object d;
    
}
