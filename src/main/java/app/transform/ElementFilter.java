package app.transform;

import app.html.model.ElementNode;

public final class ElementFilter implements Filter {
	public ElementFilter(int mode) {
		this.mode = mode;
	}

	public final int mode;

	public String value;

	// Mode 0 matches by id attribute, any other mode by tag name.
	@Override
	public final boolean matches(ElementNode node) {
		switch (mode) {
		case 0:
			if (node != null) {
				String val = node.getAttribute("id");
				return val != null && val.equals(this.value);
			}
			return false;
		default:
			// Unlike the id match, this ignores case. value must be set first or this throws.
			return node != null && this.value.equalsIgnoreCase(node.getName());
		}
	}
}
