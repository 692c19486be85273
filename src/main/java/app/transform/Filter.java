/*
 * Predicate over element nodes; ClassFilter and ElementFilter implement it.
 */
package app.transform;

import app.html.model.ElementNode;

public interface Filter {
	boolean matches(ElementNode elementNode);
}
