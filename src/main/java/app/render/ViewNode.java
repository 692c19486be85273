package app.render;

import android.content.Intent;

import app.binding.BindResult;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A node driven through a ScriptBridge and identified by its proxy id, which setProxyId can
 * change. It carries a data map, properties and style, and isDestroyed lets callers check its
 * state after destroy.
 */
public interface ViewNode {
   ScriptBridge getManager();

   String getProxyId();

   boolean getHidden();

   void setData(Map data);

   Map getData();

   void setProperties(HashMap properties);

   void updateProperties(Map properties, Map changes);

   void applyStyle(HashMap style);

   ArrayList getRendererProperties();

   void render();

   void refresh();

   void invalidate();

   void release();

   void destroy();

   boolean isDestroyed();

   void clear();

   void attach();

   Boolean isAttached();

   BindResult enqueue(RenderPriority priority);

   BindResult createRequest(ScriptBridge manager, String name, Map params);

   void setRenderers(ArrayList renderers);

   void loadRenderer(String name, ScriptEventSender sender);

   void setNeedToBeAllocated(boolean needToBeAllocated);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   boolean containsView(ViewNode view);

   void setProxyId(String proxyId);

   void putValue(Object value, String key);
}
