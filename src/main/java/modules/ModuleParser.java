package modules;

import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

/** Reads the module ids out of the script's answer to getAllResourceUrls. */
public final class ModuleParser {
    /** The ids listed under "moduleIds" in the answer; none when the answer has no such list. */
    public static TreeSet parseIds(Map values) {
        TreeSet ids = new TreeSet();
        Object list = values != null ? values.get("moduleIds") : null;
        if (list instanceof Collection) {
            for (Object id : (Collection) list) {
                if (id != null) {
                    ids.add(String.valueOf(id));
                }
            }
        }
        return ids;
    }
}
