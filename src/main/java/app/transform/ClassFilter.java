/*
 * Matches an element whose class attribute equals className, and can also require that its tag
 * name equal name.
 */
package app.transform;

import app.html.model.ElementNode;

public final class ClassFilter implements Filter {
    public String name;
    public String className;

    @Override
    public final boolean matches(ElementNode node) {
        if (node == null) {
            return false;
        }

        // A null or empty name skips the tag check.
        if (this.name != null) {
            if (this.name.length() > 0) {
                if (!this.name.equals(node.getName())) {
                    return false;
                }
            }
        }

        String nodeClass = node.getAttribute("class");
        // The whole attribute string is compared, so a class of "a b" does not match className
        // "a".
        return nodeClass != null && nodeClass.equals(this.className);
    }
}
