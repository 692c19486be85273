package app.tasks;

import app.media.LayerChangeListener;
import app.world.pager.WorldPager;

/**
 * Stored as a world's creation callback: once the world exists, tells the script that the world
 * shown by the listener's pager has loaded.
 */
public final class PendingTask implements Runnable {
    public final LayerChangeListener owner;
    public final String worldId;
    public final int kind;
    public final boolean flag;

    public PendingTask(LayerChangeListener owner, String worldId, int kind, boolean flag) {
        this.owner = owner;
        this.worldId = worldId;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WorldPager worldPager = (WorldPager) (Object) this.owner.owner;
        worldPager.worldData.manager.evaluateScript("window.core.triggerEvent('" + this.worldId + "', 'WORLD_LOADED')", null);
    }
}
