// Stand-in for a saved-state screen of a shrunk library copy (outside code).
package screens;

import android.os.Bundle;

public class Screen {
    public Manager manager;
    public Bundle savedState;

    public static class Manager {
        public Dispatcher dispatcher = new Dispatcher();
    }

    public static class Dispatcher {
        public void restoreState(Bundle state) { }
    }
}
