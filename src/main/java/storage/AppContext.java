package storage;

import app.publication.PublicationSession;
import app.wrapper.TaggedHolder;

import header.PublicationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * What is stored of the downloaded projects: for each project id, its versions (a TreeMap by
 * version) with, per version, the metadata text under "", the resource files under "r" and the
 * module ids under "m_i"; each project is stored under its id. Also the open sessions, the ids
 * opened last (stored under "") and the referrer ids (stored under "_g").
 */
public final class AppContext {
    private static AppContext instance;

    /** project id -> TreeMap(version -> HashMap) */
    public HashMap versions = new HashMap();
    public List referrerIds = new ArrayList();
    public List openedIds = new ArrayList();
    /** "id/version" -> PublicationSession */
    public final HashMap<String, PublicationSession> sessions = new HashMap<>();
    public PublicationSession currentSession;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** The versions of a project, created empty when asked. */
    public synchronized TreeMap getVersions(String id, boolean create) {
        if (id == null) {
            return null;
        }
        TreeMap map = (TreeMap) versions.get(id);
        if (map == null && create) {
            map = new TreeMap();
            versions.put(id, map);
        }
        return map;
    }

    private HashMap entry(long version, String id, boolean create) {
        TreeMap map = getVersions(id, create);
        if (map == null) {
            return null;
        }
        HashMap entry = (HashMap) map.get(version);
        if (entry == null && create) {
            entry = new HashMap();
            map.put(version, entry);
        }
        return entry;
    }

    /** The metadata of that version was fetched. */
    public synchronized boolean hasCachedMetadata(long version, String id) {
        HashMap entry = entry(version, id, false);
        return entry != null && entry.get("") instanceof String && !((String) entry.get("")).isEmpty();
    }

    /** That version can be opened: its metadata is there. */
    public synchronized boolean isAvailable(long version, String id) {
        return hasCachedMetadata(version, id);
    }

    /** Keeps the metadata text and the resource files of a version, and stores the project. */
    public synchronized void saveMetadata(long version, String id, String metadata, Collection resources) {
        HashMap entry = entry(version, id, true);
        entry.put("", metadata);
        if (resources != null) {
            entry.put("r", new ArrayList(resources));
        }
        save(id);
    }

    /** The resource files of a version, or null. */
    public synchronized TreeSet getFiles(long version, String id) {
        HashMap entry = entry(version, id, false);
        Object files = entry != null ? entry.get("r") : null;
        return files instanceof Collection ? new TreeSet((Collection) files) : null;
    }

    /** The module ids of a version, or null. */
    public synchronized TreeSet getModuleSet(long version, String id) {
        HashMap entry = entry(version, id, false);
        Object modules = entry != null ? entry.get("m_i") : null;
        return modules instanceof Collection ? new TreeSet((Collection) modules) : null;
    }

    /** Sets (or, with merge, adds to) the module ids of a version and stores the project. */
    public synchronized void saveModules(String id, long version, TreeSet modules, boolean merge) {
        HashMap entry = entry(version, id, true);
        TreeSet set = new TreeSet();
        if (merge && entry.get("m_i") instanceof Collection) {
            set.addAll((Collection) entry.get("m_i"));
        }
        if (modules != null) {
            set.addAll(modules);
        }
        entry.put("m_i", new ArrayList(set));
        save(id);
    }

    /** The module ids of every stored version: the modules on disk. */
    public synchronized TreeSet getCachedIds() {
        TreeSet all = new TreeSet();
        for (Object map : versions.values()) {
            for (Object entry : ((TreeMap) map).values()) {
                Object modules = ((Map) entry).get("m_i");
                if (modules instanceof Collection) {
                    all.addAll((Collection) modules);
                }
            }
        }
        return all;
    }

    /**
     * Records the version opened for a project; -1 closes it, and the caller, which walks the
     * opened ids, takes it out of them. The other versions of an opened project are forgotten.
     */
    public synchronized void saveVersion(long version, String id) {
        if (version == -1L) {
            return;
        }
        if (!openedIds.contains(id)) {
            openedIds.add(id);
        }
        TreeMap map = getVersions(id, false);
        if (map != null && map.containsKey(version) && map.size() > 1) {
            map.headMap(version).clear();
            save(id);
        }
        TaggedHolder.getAutoCloseInstance().dispatchAsync(new ArrayList(openedIds), "");
    }

    /**
     * The session of a project version, made when asked. It becomes the current one when it is the
     * open publication's (PublicationManager's current id and version) or is made while none is
     * open, so a download's session leaves the open one current. Without create, only the current
     * session is given: not a closed one.
     */
    public synchronized PublicationSession getSession(String id, long version, boolean create) {
        String key = id + "/" + version;
        PublicationSession session = sessions.get(key);
        if (session == null && create) {
            session = new PublicationSession();
            session.publicationId = id;
            session.version = version;
            sessions.put(key, session);
        }
        PublicationManager manager = PublicationManager.getInstance();
        if (session != null && (key.equals(manager.currentPublicationId + "/" + manager.currentVersion)
                || create && manager.currentPublication == null)) {
            currentSession = session;
        }
        return create || session == getCurrentSession() ? session : null;
    }

    /** The session of the open publication, or null when none is open. */
    public synchronized PublicationSession getCurrentSession() {
        return PublicationManager.getInstance().currentPublication == null ? null : currentSession;
    }

    /** Sets the versions kept under an id and stores them. */
    public synchronized void putEntry(String id, TreeMap map) {
        versions.put(id, map);
        save(id);
    }

    /** Forgets modules in every version that lists them. */
    public static void removeModules(TreeSet ids) {
        AppContext context = getInstance();
        synchronized (context) {
            for (Object key : context.versions.keySet()) {
                boolean changed = false;
                for (Object entry : ((TreeMap) context.versions.get(key)).values()) {
                    Object modules = ((Map) entry).get("m_i");
                    if (modules instanceof Collection && ((Collection) modules).removeAll(ids)) {
                        changed = true;
                    }
                }
                if (changed) {
                    context.save((String) key);
                }
            }
        }
    }

    /** Stores every project. */
    public static void flush(AppContext context) {
        synchronized (context) {
            for (Object key : context.versions.keySet()) {
                context.save((String) key);
            }
        }
    }

    /** Stores a project's versions under its id. */
    public synchronized void save(String id) {
        TreeMap map = getVersions(id, false);
        TaggedHolder.getAutoCloseInstance().dispatchAsync(map != null ? new TreeMap(map) : null, id);
    }
}
