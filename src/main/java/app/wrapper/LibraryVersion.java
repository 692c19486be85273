/*
 * Immutable pair of a library name and a version string, used as a value object whose equality,
 * hash and text form all depend on both fields.
 */
package app.wrapper;

import text.StringUtils;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is checked for null here, but equals and hashCode call methods on
        // libraryName directly, so they expect it to be non-null.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise both fields must match by String.equals.
        if (obj != this) {
            if (!(obj instanceof LibraryVersion)) {
                return false;
            }
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003: the name hash is XORed with it
        // and multiplied, then the version hash is XORed in, so objects that are equal by equals
        // get equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        // The text up to "version=" is built here, and StringUtils.appendAndBuild receives the
        // version and the closing brace to finish it.
        return StringUtils.appendAndBuild(builder, this.version, "}");
    }
}
