/*
 * Builds a space-separated name/version summary from a set of LibraryVersion entries at
 * construction. describe() appends a second summary, taken from the HashSet held by a
 * TaggedHolder, when that set is non-empty. joinVersions formats both parts, and the holder's set
 * is read while its own monitor is held.
 */
package app.wrapper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionReport {
    public final String versionSummary;
    public final TaggedHolder owner;

    public VersionReport(Set set, TaggedHolder taggedHolder) {
        // The summary is a String fixed at construction, so later changes to the passed set do not
        // alter it.
        this.versionSummary = joinVersions(set);
        this.owner = taggedHolder;
    }

    /**
     * Each entry becomes name/version, with single spaces between entries and none at the end, in
     * the set's iteration order. For example, core 1.2 and ui 3 give "core/1.2 ui/3", and an empty
     * set gives an empty string. Every element must be a LibraryVersion, or the cast fails.
     */
    public static String joinVersions(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String describe() {
        TaggedHolder taggedHolder = this.owner;
        Set unmodifiableSet;
        // The unmodifiable wrapper is created while the set's monitor is held, and it is a view
        // over that same live set.
        synchronized ((HashSet) taggedHolder.value) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) taggedHolder.value);
        }
        String summary = this.versionSummary;
        if (unmodifiableSet.isEmpty()) {
            return summary;
        }
        // The appended part comes from taggedHolder.unmodifiableItems(). The view built above only
        // decides whether anything is appended.
        String joinVersions = joinVersions(taggedHolder.unmodifiableItems());
        return summary + " " + joinVersions;
    }
}
