/*
 * Shows details of one publication on a settings screen and builds that screen from an XML
 * resource. The override y builds the base view, stores a PreferenceListener on the key_support
 * list, and then calls updatePreferences. updatePreferences reads the publication field and writes
 * the update time, an ownership label, one size row per project, and the support list's choices
 * and selection. Because publication is read only at call time, a change to it shows only after
 * another call. U inflates the hierarchy and throws unless m0 is already set.
 */
package app.settings;

import app.listeners.PreferenceListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import n3.u0_2;

import s0.p_2;
import s0.q_2;
import s0.t_2;
import s0.u_2;

public final class PublicationSettingsFragment extends p_2 {
   /**
    * Read here only by updatePreferences; a null value selects the default branch, which blanks
    * the update time and selects "tablet".
    */
   public PSCPublication publication;

   /**
    * Each of the four preferences is looked up by key, and any missing one is skipped, so the
    * screen may leave out some keys without failing.
    */
   public final void updatePreferences() {
      PreferenceCategory category = (PreferenceCategory)T("key_used_category");
      Preference updatedAtPref = T("key_updated_at");
      Preference typePref = T("key_type");
      ListPreference supportPref = (ListPreference)T("key_support");
      String date = null;
      String time = null;
      // Date and time both come from getUpdatedDate, formatted with the context's long-date and
      // time formats; with a null publication they stay null, but that branch never prints them.
      if (publication != null) {
         date = android.text.format.DateFormat.getLongDateFormat(getContext()).format(publication.getUpdatedDate());
         time = android.text.format.DateFormat.getTimeFormat(getContext()).format(publication.getUpdatedDate());
      }
      if (publication != null) {
         // The current project decides the list's selected value and title, while getProjects
         // supplies every choice; with no current project, the choices and category rows are left
         // as they were and only the "tablet" default is applied.
         Map projects = publication.getCurrentProject();
         if (projects != null) {
            String type = (String)projects.get("type");
            Number size = (Number)projects.get("width");
            Number widthSection = (Number)projects.get("height");
            String deviceDescription = deviceTypeLabel(type);
            Map map = publication.getProjects();
            if (map != null) {
               // Both arrays are sized by all values, but only Map values fill a slot, so with
               // three values of which one is not a Map, the last slot of each array stays null.
               CharSequence[] labels = new CharSequence[map.values().size()];
               String[] types = new String[map.values().size()];
               if (category != null) {
                  synchronized(category) {
                     // Clearing happens while holding category's monitor, and the child count is
                     // read once before any removal.
                     ArrayList p = category.e0;
                     // Always removes the first child until the list is empty
                     for (int remaining = p.size() - 1; remaining >= 0; remaining--) {
                        category.F((Preference)p.get(0));
                     }
                  }

                  // When V is present, its task i is first removed from handler h and then posted
                  // again, so at most one copy from this call is pending.
                  t_2 hierarchyAdapter = category.V;
                  if (hierarchyAdapter != null) {
                     Handler handler = hierarchyAdapter.h;
                     q_2 syncTask = hierarchyAdapter.i;
                     handler.removeCallbacks(syncTask);
                     handler.post(syncTask);
                  }
               }

               // index counts only Map entries, which keeps types and labels aligned at the same
               // position.
               int index = 0;

               for(Iterator iterator = map.values().iterator(); iterator.hasNext(); ) {
                  Object entry = iterator.next();
                  if (entry instanceof Map) {
                     Map data = (Map)entry;
                     String entryType = (String)data.get("type");
                     Number sizeCount = (Number)data.get("d_size");
                     Number sizeWidth = (Number)data.get("width");
                     Number sizeHeight = (Number)data.get("height");
                     String deviceType2 = deviceTypeLabel(entryType);
                     // A row is added only when both category and a context exist; types and
                     // labels are filled either way.
                     if (category != null && getContext() != null) {
                        Preference pref = new Preference(getContext(), null);
                        pref.w(deviceType2);
                        long bytes;
                        // A missing d_size counts as zero bytes, so the row still shows a
                        // formatted size instead of failing.
                        if (sizeCount != null) {
                           bytes = sizeCount.longValue();
                        } else {
                           bytes = 0L;
                        }

                        String fileSize = Formatter.formatFileSize(getContext(), bytes);
                        pref.v(fileSize);
                        category.B(pref);
                     }

                     types[index] = entryType;
                     if (sizeWidth != null && sizeHeight != null) {
                        // With label X, width 1024 and height 768, this yields "X (1024x768)"; the
                        // default locale decides how the digits are written.
                        labels[index] = String.format(Locale.getDefault(), "%s (%dx%d)", deviceType2,
                              Integer.valueOf(sizeWidth.intValue()), Integer.valueOf(sizeHeight.intValue()));
                     } else {
                        labels[index] = deviceType2;
                     }

                     ++index;
                  }
               }

               // types and labels are handed over as parallel arrays, where index i of one matches
               // index i of the other.
               if (supportPref != null) {
                  supportPref.j0 = types;
                  supportPref.D(labels);
               }
            }

            if (supportPref != null) {
               // A current project with no type falls back to the "tablet" value and the default
               // label, because deviceTypeLabel(null) returns resource 2131820851.
               if (type != null) {
                  if (size != null && widthSection != null) {
                     supportPref.w(String.format(Locale.getDefault(), "%s (%dx%d)", deviceDescription,
                           Integer.valueOf(size.intValue()), Integer.valueOf(widthSection.intValue())));
                  } else {
                     supportPref.w(deviceDescription);
                  }

                  supportPref.E(type);
               } else {
                  supportPref.E("tablet");
                  supportPref.w(deviceDescription);
               }
            }
         } else if (supportPref != null) {
            supportPref.E("tablet");
            String defaultLabel = supportPref.d.getString(2131820851);
            supportPref.w(defaultLabel);
         }

         if (updatedAtPref != null) {
            // Both parts were set above, because publication is non-null in this branch.
            updatedAtPref.v(date + " " + time);
         }

         if (typePref != null) {
            String typeLabel;
            // isMy chooses between two string resources for the summary; the null-publication
            // branch below reuses the one used when isMy is true.
            if (!publication.isMy()) {
               typeLabel = typePref.d.getString(2131820842);
            } else {
               typeLabel = typePref.d.getString(2131820841);
            }

            typePref.v(typeLabel);
         }
      } else {
         if (typePref != null) {
            typePref.v(typePref.d.getString(2131820841));
         }

         if (updatedAtPref != null) {
            // With no publication, the update time is shown as an empty string rather than being
            // built from the null date and time.
            updatedAtPref.v("");
         }

         if (supportPref != null) {
            supportPref.E("tablet");
            String defaultLabel = supportPref.d.getString(2131820851);
            supportPref.w(defaultLabel);
         }
      }

   }

   /**
    * Maps "mobile" and "desktop" to their own string resources; any other value, including null or
    * "tablet", gets resource 2131820851, the same one used for the default support label.
    */
   public static String deviceTypeLabel(String type) {
      if (type != null) {
         if (type.equals("mobile")) {
            return PSCHelper.RESOURCE().getString(2131820850);
         }

         if (type.equals("desktop")) {
            return PSCHelper.RESOURCE().getString(2131820848);
         }
      }

      return PSCHelper.RESOURCE().getString(2131820851);
   }

   @Override
   public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The base view is built first, then the listener is stored in supportPref.t and the values
      // are filled in, so the returned view already reflects the current publication.
      View v = super.y(inflater, container, savedInstanceState);
      androidx.preference.ListPreference supportPref = (androidx.preference.ListPreference)T("key_support");
      if (supportPref != null) {
         supportPref.t = new PreferenceListener(12, this);
      }

      this.updatePreferences();
      return v;
   }

   @Override
   public final void U(String rootKey) {
      // m0 must already be set; otherwise the method throws before touching any resource.
      u0_2 localPreferenceManager = this.m0;
      if (localPreferenceManager == null) {
         throw new RuntimeException("This should be called after super.onCreate.");
      } else {
         Context context = this.M();
         // c stays true only while the XML is inflated, bound to the manager and any editor is
         // applied, and it is reset to false before the root key is resolved.
         localPreferenceManager.c = true;
         u_2 preferenceInflater = new u_2(context, localPreferenceManager);
         // The parser is closed in finally, so it is released even if inflation throws.
         XmlResourceParser parser = context.getResources().getXml(2132017157);

         PreferenceGroup prefScreen;
         try {
            prefScreen = preferenceInflater.c(parser);
         } finally {
            parser.close();
         }

         PreferenceScreen preferenceScreen = (PreferenceScreen)prefScreen;
         Preference rootPreference = preferenceScreen;
         rootPreference.k(localPreferenceManager);
         // Any editor held in f is applied here, which per SharedPreferences.apply writes its
         // changes in the background.
         SharedPreferences.Editor editor = (SharedPreferences.Editor)localPreferenceManager.f;
         if (editor != null) {
            editor.apply();
         }

         localPreferenceManager.c = false;
         // With a rootKey, the matching nested screen becomes the root; a key whose match is not a
         // PreferenceScreen, a null result included, throws IllegalArgumentException naming the
         // key.
         if (rootKey != null) {
            Preference keyedPreference = preferenceScreen.C(rootKey);
            if (!(keyedPreference instanceof PreferenceScreen)) {
               StringBuilder message = new StringBuilder();
               message.append("Preference object with key ");
               message.append(rootKey);
               message.append(" is not a PreferenceScreen");
               throw new IllegalArgumentException(message.toString());
            }

            preferenceScreen = (PreferenceScreen)keyedPreference;
         }

         PreferenceGroup oldScreen = (PreferenceScreen)localPreferenceManager.g;
         // Setting the same screen again does nothing; otherwise the old screen gets n() before g
         // is replaced.
         if (preferenceScreen != oldScreen) {
            if (oldScreen != null) {
               oldScreen.n();
            }

            localPreferenceManager.g = preferenceScreen;
            if (preferenceScreen != null) {
               this.o0 = true;
               // Message 1 is queued on r0 only when p0 is set and no copy is already waiting, so
               // repeated calls never stack duplicates.
               if (this.p0) {
                  Handler handler = this.r0;
                  if (!handler.hasMessages(1)) {
                     handler.obtainMessage(1).sendToTarget();
                  }
               }
            }
         }

      }
   }
}
