// Stand-in for androidx PreferenceInflater (outside code, shrunk copy s0.u_2): c(parser) builds the
// preference tree of an XML resource.
package s0;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import n3.u0_2;

import org.xmlpull.v1.XmlPullParser;


public class u_2 {
    public final Context context;
    public final u0_2 manager;

    public u_2(Context context, u0_2 manager) {
        this.context = context;
        this.manager = manager;
    }

    /** inflate */
    public PreferenceGroup c(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        java.util.LinkedList<PreferenceGroup> groups = new java.util.LinkedList<>();
        PreferenceGroup root = null;
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Preference preference = create(parser.getName(), attrs);
                    if (groups.isEmpty()) {
                        root = (PreferenceGroup) preference;
                    } else {
                        groups.peek().B(preference);
                    }
                    if (preference instanceof PreferenceGroup) {
                        groups.push((PreferenceGroup) preference);
                    } else {
                        groups.push(null);
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    groups.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate the preferences", e);
        }
        return root;
    }

    Preference create(String name, AttributeSet attrs) {
        String simple = name.substring(name.lastIndexOf('.') + 1);
        switch (simple) {
            case "PreferenceScreen":
                return new PreferenceScreen(context, attrs);
            case "PreferenceCategory":
                return new PreferenceCategory(context, attrs);
            case "ListPreference":
                return new ListPreference(context, attrs);
            // Any other tag, intent and extra included, becomes a plain Preference, while
            // PreferenceInflater creates the named class by reflection, handles those two tags
            // itself and throws on unknown names.
            default:
                return new Preference(context, attrs);
        }
    }
}
