/*
 * Handles one ResultCallback result in a way chosen by kind at construction, and casts target to a
 * different type in each case. Kind 0 writes a received Bitmap as a JPEG under the files
 * directory. It then records the file in the local resources map under a fresh id and reports the
 * relative path and id to script through the ElementSnapshot's manager. Kinds 1 and 2 tell an
 * EffectLayout target to update with a true flag, and any other kind hands the result to a
 * BindResult.
 */
package app.media;

import android.graphics.Bitmap;

import app.bridge.AppHelper;
import app.bridge.FileUtils;
import app.callback.ResultCallback;
import app.loader.LoadResult;
import app.binding.BindResult;
import app.text.compat.TextViewHelper;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class BitmapSaveCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public BitmapSaveCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    String uuid = AppHelper.generateUniqueId();
                    // The path is relative to the files directory; the full path is only used to
                    // write the file, while this relative form is what gets stored and sent to
                    // script.
                    String absolutePath = File.separator + uuid + ".jpg";
                    StringBuilder sb = new StringBuilder();
                    sb.append(FileUtils.getFilesDirPath());
                    sb.append(absolutePath);
                    File file = new File(sb.toString());
                    // Creates the files directory chain if it is missing, so the stream below can
                    // open the new file.
                    file.getParentFile().mkdirs();
                    Boolean bool = Boolean.FALSE;
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // JPEG quality 90 on Android's 0 to 100 scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bool = Boolean.TRUE;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    boolean booleanValue = bool.booleanValue();
                    // If opening or writing throws either caught exception, only the stack trace
                    // is printed: nothing is recorded and script gets no callback.
                    if (booleanValue) {
                        HashMap localResources = FileUtils.getLocalResources();
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("url", absolutePath);
                        hashMap.put("type", "image");
                        localResources.put(uuid, hashMap);
                        FileUtils.saveLocalResources(localResources);
                        // For kind 0 the target must be an ElementSnapshot; the script call embeds
                        // its proxy id, the relative path and the id as single-quoted strings.
                        ElementSnapshot elementSnapshot = (ElementSnapshot) this.target;
                        ((ViewProxyManager) elementSnapshot.manager).evaluateScript("window.core.triggerFunction('" + elementSnapshot.proxyId + "', 'capturedPhoto', ['" + absolutePath + "', '" + uuid + "'])", null);
                    }
                }
                return;
            case 1:
                TextViewHelper.getArrayPool().getClass();
                // Kinds 1 and 2 report success using the layout's own updateMode; the casts show
                // the target type each kind expects.
                EffectLayout effectLayout = (SnapScrollView) this.target;
                effectLayout.notifyUpdate(true, effectLayout.updateMode);
                return;
            case 2:
                LoadResult loadResult = (LoadResult) obj;
                EffectLayout effectLayout2 = (FlatChildrenView) this.target;
                effectLayout2.notifyUpdate(true, effectLayout2.updateMode);
                return;
            // Any other kind completes the target BindResult with the raw result.
            default:
                ((BindResult) this.target).complete(obj);
                return;
        }
    }
}
