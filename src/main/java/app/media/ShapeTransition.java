/*
 * Animates a page's shape for progress f, where each value becomes from + f * (to - from) and the
 * result is pushed onto the view. Mode 0 treats from and to as background maps. It builds a new
 * linear gradient, radial gradient or solid color map each frame and passes it to setBackground.
 * Any other mode treats them as lists of four corner radii and passes the interpolated floats to
 * setRadius. update returns true in both modes.
 */
package app.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import animation.Animation2;
import app.bridge.AppHelper;

public final class ShapeTransition extends Animation2 {

    /**
     * Background maps in mode 0 and lists of at least four numbers otherwise; to has the same
     * shape as from.
     */
    public final Object from;
    public final Object to;
    public final EffectLayout view;
    public final int mode;

    @Override
    public final boolean update(float f) {
        EffectLayout view = this.view;
        Object to = this.to;
        Object from = this.from;
        switch (this.mode) {
            case 0:
                // interpolates a background: linear or radial gradient, else solid color
                HashMap hashMap = new HashMap();
                Map map = (Map) from;
                Map map2 = (Map) to;
                // The gradient branches need both ends to be of the same type, so a linear start
                // with a radial end falls through to the solid branch.
                if (map != null && map.containsKey("linear") && map2 != null && map2.containsKey("linear")) {
                    Map typedMap3 = (Map) map.get("linear");
                    Map typedMap4 = (Map) map2.get("linear");
                    HashMap map3 = new HashMap();
                    Number fun = (Number) typedMap3.get("angle");
                    double doubleValue = fun.doubleValue();
                    Number fun2 = (Number) typedMap4.get("angle");
                    // An angle going from 0 to 90 gives 45 at f 0.5.
                    map3.put("angle", Double.valueOf((f * (fun2.doubleValue() - doubleValue)) + doubleValue));
                    ArrayList arrayList = (ArrayList) typedMap3.get("entries");
                    ArrayList arrayList2 = (ArrayList) typedMap4.get("entries");
                    // Color stops are blended by AppHelper.interpolateKeyframes over the two
                    // entries lists.
                    map3.put("entries", AppHelper.interpolateKeyframes(arrayList, arrayList2, f));
                    hashMap.put("linear", map3);
                } else if (map != null && map.containsKey("radial") && map2 != null && map2.containsKey("radial")) {
                    Map typedMap5 = (Map) map.get("radial");
                    Map typedMap6 = (Map) map2.get("radial");
                    HashMap map4 = new HashMap();
                    // startX, startY and size all use the same formula in double precision.
                    double f2 = (double) f;
                    Number fun3 = (Number) typedMap5.get("startX");
                    double doubleValue2 = fun3.doubleValue();
                    Number fun4 = (Number) typedMap6.get("startX");
                    map4.put("startX", Double.valueOf((fun4.doubleValue() - doubleValue2) * f2 + doubleValue2));
                    Number fun5 = (Number) typedMap5.get("startY");
                    double doubleValue3 = fun5.doubleValue();
                    Number fun6 = (Number) typedMap6.get("startY");
                    map4.put("startY", Double.valueOf((fun6.doubleValue() - doubleValue3) * f2 + doubleValue3));
                    Number fun7 = (Number) typedMap5.get("size");
                    double doubleValue4 = fun7.doubleValue();
                    Number fun8 = (Number) typedMap6.get("size");
                    map4.put("size", Double.valueOf((fun8.doubleValue() - doubleValue4) * f2 + doubleValue4));
                    ArrayList arrayList3 = (ArrayList) typedMap5.get("entries");
                    ArrayList arrayList4 = (ArrayList) typedMap6.get("entries");
                    map4.put("entries", AppHelper.interpolateKeyframes(arrayList3, arrayList4, f));
                    hashMap.put("radial", map4);
                } else {
                    Map typedMap = null;
                    if (map != null) {
                        typedMap = (Map) map.get("solid");
                    }
                    Map typedMap2 = null;
                    if (map2 != null) {
                        typedMap2 = (Map) map2.get("solid");
                    }
                    HashMap map5 = new HashMap();
                    // An end with no solid entry blends from or to the map that
                    // AppHelper.newRgbaMap returns.
                    Map typedMap3 = typedMap != null ? (Map) typedMap.get("rgba") : AppHelper.newRgbaMap();
                    Map typedMap4 = typedMap2 != null ? (Map) typedMap2.get("rgba") : AppHelper.newRgbaMap();
                    map5.put("rgba", AppHelper.interpolateRgba(typedMap3, typedMap4, f));
                    hashMap.put("solid", map5);
                }
                // A fresh map is built each frame, so the view never shares it with from or to.
                view.setBackground(hashMap);
                return true;
            default:
                // Corners are read at indices 0 to 3 as ints and blended as floats. For example, 0
                // to 20 at f 0.25 gives 5.0, so fractional radii appear mid-animation.
                ArrayList arrayList5 = (ArrayList) from;
                Number fun9 = (Number) arrayList5.get(0);
                float intValue = (float) fun9.intValue();
                ArrayList arrayList6 = (ArrayList) to;
                Number fun10 = (Number) arrayList6.get(0);
                Float valueOf = Float.valueOf((((float) (fun10.intValue() - ((Number) arrayList5.get(0)).intValue())) * f) + intValue);
                Number fun11 = (Number) arrayList5.get(1);
                float intValue2 = (float) fun11.intValue();
                Number fun12 = (Number) arrayList6.get(1);
                Float valueOf2 = Float.valueOf((((float) (fun12.intValue() - ((Number) arrayList5.get(1)).intValue())) * f) + intValue2);
                Number fun13 = (Number) arrayList5.get(2);
                float intValue3 = (float) fun13.intValue();
                Number fun14 = (Number) arrayList6.get(2);
                Float valueOf3 = Float.valueOf((((float) (fun14.intValue() - ((Number) arrayList5.get(2)).intValue())) * f) + intValue3);
                Number fun15 = (Number) arrayList5.get(3);
                float intValue4 = (float) fun15.intValue();
                Number fun16 = (Number) arrayList6.get(3);
                view.setRadius(new ArrayList(Arrays.asList(valueOf, valueOf2, valueOf3, Float.valueOf((((float) (fun16.intValue() - ((Number) arrayList5.get(3)).intValue())) * f) + intValue4))));
                return true;
        }
    }

    public ShapeTransition(EffectLayout effectLayout, Object obj, Object obj2, int i) {
        this.mode = i;
        this.view = effectLayout;
        this.from = obj;
        this.to = obj2;
    }
}
