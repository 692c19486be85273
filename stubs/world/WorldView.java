// Stand-in for world.WorldView (outside code).
package world;

public class WorldView {
    public com.dratazo.sdk.core.ui.manager.ScriptEngine scriptEngine;
}
