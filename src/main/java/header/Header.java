/*
 * Name and value pair whose name must be non-null and whose value may be null. equals and hashCode
 * both depend on the two fields.
 */
package header;

import android.text.TextUtils;

public final class Header implements Cloneable {
    public final String name;
    public final String value;

    /**
     * A null name throws IllegalArgumentException, and a null value is accepted.
     */
    public Header(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        // For example, "a" and "b" give "a=b", and a null value gives "a=null".
        return this.name + "=" + this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Header) {
            Header headerR = (Header) obj;
            // TextUtils.equals treats two null values as equal, so ("a", null) equals ("a", null).
            if (this.name.equals(headerR.name) && TextUtils.equals(this.value, headerR.value)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the name's hash with the value's hash, using 0 for a null value, which keeps it
        // consistent with equals.
        return this.name.hashCode() ^ (this.value != null ? this.value.hashCode() : 0);
    }
}
