package com.dratazo.sdk.core.publications;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Publication data as the API returns it (a JSON object read into a HashMap), plus the download
 * record kept in the current project under d_id, d_updated_at and d_size. The map itself is what
 * is stored.
 */
public class PSCPublicationModel {

    public static final String[] PROJECT_KEYS = {"mobile", "tablet", "desktop"};

    public final HashMap data;

    /** Link metadata ({mobile,tablet,desktop}_{world,state}_id) to open at the next display. */
    public HashMap pendingNavigation;

    /** Cleared when the server refuses the publication. */
    public boolean allowed = true;

    public PSCPublicationModel(HashMap data) {
        this.data = data != null ? data : new HashMap();
        if (!this.data.containsKey("s_at")) {
            this.data.put("s_at", System.currentTimeMillis() / 1000L);
        }
    }

    /** Takes the fields of a fresh server answer, keeping the download records and the chosen project. */
    public final void update(HashMap fresh) {
        HashMap oldProjects = projects();
        Object key = data.get("current_project_key");
        data.clear();
        data.putAll(fresh);
        if (key != null) {
            data.put("current_project_key", key);
        }
        HashMap newProjects = projects();
        if (oldProjects != null && newProjects != null) {
            for (Object entry : oldProjects.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                Object fresh2 = newProjects.get(e.getKey());
                if (fresh2 instanceof Map && e.getValue() instanceof Map) {
                    Map old = (Map) e.getValue();
                    for (String k : new String[]{"d_id", "d_updated_at", "d_size"}) {
                        if (old.get(k) != null) {
                            ((Map) fresh2).put(k, old.get(k));
                        }
                    }
                }
            }
        }
        data.put("s_at", System.currentTimeMillis() / 1000L);
        allowed = true;
    }

    public final HashMap projects() {
        Object projects = data.get("projects");
        return projects instanceof HashMap ? (HashMap) projects : null;
    }

    /** Clears the download record of the current project; true when there was one. */
    public final boolean a(Boolean clear) {
        HashMap project = b();
        if (project == null) {
            return false;
        }
        boolean had = project.get("d_id") != null;
        if (clear) {
            project.remove("d_id");
            project.remove("d_updated_at");
            project.remove("d_size");
        }
        return had;
    }

    /** The current project. */
    public final HashMap b() {
        HashMap projects = projects();
        if (projects == null) {
            return null;
        }
        Object project = projects.get(c());
        if (project instanceof HashMap) {
            return (HashMap) project;
        }
        for (String key : PROJECT_KEYS) {
            if (projects.get(key) instanceof HashMap) {
                return (HashMap) projects.get(key);
            }
        }
        return null;
    }

    /** The current project key: the chosen one, else the one for this screen size. */
    public final String c() {
        Object key = data.get("current_project_key");
        if (key instanceof String) {
            return (String) key;
        }
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "mobile";
    }

    /** The downloaded project id. */
    public final String e() {
        HashMap project = b();
        return project != null ? (String) project.get("d_id") : null;
    }

    /** The downloaded version (ms). */
    public final long f() {
        HashMap project = b();
        return project != null ? parseDate(project.get("d_updated_at")) : 0L;
    }

    public final String g() {
        return (String) data.get("icon");
    }

    public final String h() {
        Object id = data.get("id");
        if (id == null) {
            id = data.get("publication_id");
        }
        return id != null ? String.valueOf(id) : null;
    }

    /** Last synchronisation, in seconds. */
    public final long i() {
        Object time = data.get("s_at");
        return time instanceof Number ? ((Number) time).longValue() : 0L;
    }

    /** The current project's version (ms). */
    public final long j() {
        HashMap project = b();
        if (project == null) {
            return 0L;
        }
        Object version = project.get("version");
        return version instanceof Number ? ((Number) version).longValue() : parseDate(project.get("updated_at"));
    }

    public final ArrayList k() {
        Object links = data.get("links");
        return links instanceof ArrayList ? (ArrayList) links : null;
    }

    public final String l() {
        Object name = data.get("name");
        return name != null ? String.valueOf(name) : h();
    }

    /** The current project's id. */
    public final String m() {
        HashMap project = b();
        return project != null && project.get("id") != null ? String.valueOf(project.get("id")) : null;
    }

    /** The projects by device key ("mobile", "tablet"...), each its data map (type, sizes, d_size...). */
    public final HashMap<String, Long> n() {
        return projects();
    }

    public final boolean o() {
        return Boolean.TRUE.equals(data.get("debug"));
    }

    /** The access token sent as X-PS-Token. */
    public final String p() {
        return (String) data.get("token");
    }

    public final String q() {
        Object owner = data.get("owner_id");
        return owner != null ? String.valueOf(owner) : null;
    }

    /** Downloaded: the current project has a download record. */
    public final boolean r() {
        return e() != null;
    }

    /** No project to show. */
    public final boolean s() {
        return b() == null || m() == null;
    }

    /** Allowed to download. */
    public final boolean t() {
        return allowed;
    }

    /** Chooses the current project; true when it changed. */
    public final boolean v(String key) {
        HashMap projects = projects();
        if (key == null || projects == null || !(projects.get(key) instanceof HashMap) || key.equals(c())) {
            return false;
        }
        data.put("current_project_key", key);
        return true;
    }

    /** Marks the publication as refused by the server. */
    public final void w() {
        allowed = false;
    }

    public static long parseDate(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (!(value instanceof String)) {
            return 0L;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse((String) value).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
