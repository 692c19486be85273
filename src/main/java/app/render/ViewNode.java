package app.render;

import android.content.Intent;

import app.binding.BindResult;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A node driven through a ScriptBridge and identified by its proxy id. It carries a data map,
 * properties and style, and isActive lets callers check whether it is shown.
 */
public interface ViewNode {
   ScriptBridge getManager();

   String getProxyId();

   boolean getHidden();

   default void restoreData(Map data) {
   }

   Map getData();

   void updateChildren(HashMap properties);

   void setData(Map data, Map changes);

   void reorderChildren(HashMap style);

   ArrayList getRendererProperties();

   void onPause();

   void onResume();

   default void cleanup() {
   }

   boolean isActive();

   void clear();

   void activate();

   void deactivate();

   Boolean isRenderer();

   BindResult startUpdate(RenderPriority priority);

   BindResult initialize(ScriptBridge manager, String name, Map params);

   void setFlatChildIds(ArrayList renderers);

   void addGestureListener(String name, ScriptEventSender sender);

   void removeGestureListener(String name);

   void setNeedToBeAllocated(boolean needToBeAllocated);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   boolean canAddChild(ViewNode view);

   void onAttach(Map params);

   void onDetach();

   void addRendererProperty(Object value, String key);
}
