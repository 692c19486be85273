/*
 * Compiles parsed CSS for the renderer: createQuery turns the last simple selector of a rule into
 * at most one element filter and each rendered property into a transform. createTransform maps one
 * property and value through the color, size, factor and length parsers. Values are trimmed and
 * lowercased first, and a value that fails to parse yields no transform instead of an exception.
 */
package app.css;

import android.graphics.Color;

import app.css.parser.CssDeclaration;
import app.html.span.HtmlUtils;
import app.html.style.StyleBuilder;
import app.transform.ClassFilter;
import app.transform.ElementFilter;
import app.transform.IntTransform;
import app.transform.NodeTransform;
import app.transform.ObjectTransform;
import app.transform.Query;
import app.transform.Transform;

import net.torbeto.Attribute;

import java.util.ArrayList;
import java.util.Locale;

/** Turns CSS rules and single style properties into the renderer's filters and transforms. */
public final class CssCompiler {
	/** Base font size in pixels for em and percent sizes. */
	private static final float BASE_SIZE = 16f;

	public static Query createQuery(CssDeclaration declaration, HtmlUtils context) {
		Query query = new Query();
		query.name = declaration.selector;
		query.context = context;
		query.elements = new ArrayList();
		query.children = new ArrayList();
		// Only the last word of a descendant selector is matched: "div p.note" gives a ClassFilter
		// with name "p" and className "note", and "div" is ignored.
		String[] parts = declaration.selector.trim().split("\\s+");
		String last = parts[parts.length - 1];
		int dot = last.indexOf('.');
		// The '#' check comes before the dot check, so "#a.b" gives ElementFilter kind 0 with
		// value "a.b".
		if (last.startsWith("#")) {
			ElementFilter filter = new ElementFilter(0);
			filter.value = last.substring(1);
			query.elements.add(filter);
		} else if (dot >= 0) {
			ClassFilter filter = new ClassFilter();
			filter.name = last.substring(0, dot);
			filter.className = last.substring(dot + 1);
			query.elements.add(filter);
		} else if (!last.equals("*")) {
			ElementFilter filter = new ElementFilter(1);
			filter.value = last;
			query.elements.add(filter);
		}
		for (String[] property : declaration.properties) {
			Transform transform = createTransform(property[0], property[1]);
			// Unsupported properties and values that fail to parse are left out of children.
			if (transform != null) {
				query.children.add(transform);
			}
		}
		return query;
	}

	/** The transform that applies one style property, or null when it is not rendered. */
	public static Transform createTransform(String property, String value) {
		String v = value.trim().toLowerCase(Locale.ROOT);
		try {
			switch (property) {
				case "color":
					return new NodeTransform(color(v), 4);
				case "background-color":
				case "background":
					return new NodeTransform(color(v), 6);
				case "font-size":
					return new IntTransform(Math.round(size(v)), 2);
				case "font-weight":
					// Weight 1 for bold, bolder or a number of 600 or more: "700" gives 1, while
					// "400" or "normal" gives 0.
					return new IntTransform("bold".equals(v) || "bolder".equals(v) || (v.matches("[0-9]+") && Integer.parseInt(v) >= 600) ? 1 : 0, 1);
				case "font-style":
					return "italic".equals(v) || "oblique".equals(v) ? new IntTransform(1, 3) : null;
				case "text-decoration":
					return v.contains("underline") ? new IntTransform(2, 3) : null;
				case "text-align":
					// Center is 2, right is 3, and every other value, left and justify included,
					// is 1.
					return new IntTransform("center".equals(v) ? 2 : "right".equals(v) ? 3 : 1, 0);
				case "font-family":
					// Uses the original value, so the name keeps its case; only the first family
					// of a list is kept: "Georgia, serif" gives "Georgia".
					return new ObjectTransform(1, value.split(",")[0].trim());
				case "display":
					return new NodeTransform(new Attribute(1, "block".equals(v) ? 1 : 0), 5);
				case "line-height":
					final Attribute lineHeight = factor(v);
					// A px line height makes factor return null, so no transform is made.
					return lineHeight == null ? null : (style, context) -> style.withLineHeight(lineHeight);
				case "margin-top":
					final Attribute top = length(v);
					return (style, context) -> style.setSpaceBefore(top);
				case "margin-bottom":
					final Attribute bottom = length(v);
					return (style, context) -> style.setSpaceAfter(bottom);
				default:
					return null;
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static Attribute color(String v) {
		Attribute attribute = new Attribute(1);
		attribute.value = Color.parseColor(v);
		return attribute;
	}

	/** A size in pixels: "px" and "ps" (publication pixels) as they are, "em", "%" or a bare number. */
	private static float size(String v) {
		if (v.endsWith("px") || v.endsWith("ps")) {
			return Float.parseFloat(v.substring(0, v.length() - 2));
		} else if (v.endsWith("em")) {
			// 1.5em is 1.5 × 16 = 24 pixels, taken from BASE_SIZE and not from a parent's size.
			return Float.parseFloat(v.substring(0, v.length() - 2)) * BASE_SIZE;
		} else if (v.endsWith("%")) {
			// 150% is 150 × 16 / 100 = 24 pixels.
			return Float.parseFloat(v.substring(0, v.length() - 1)) * BASE_SIZE / 100f;
		}
		return Float.parseFloat(v);
	}

	/** A line height as a factor of the font's height: "150%", "1.5" or "1.5em". */
	private static Attribute factor(String v) {
		if (v.endsWith("%")) {
			// "150%" gives factor 1.5, the same as "1.5em" or a bare "1.5".
			return new Attribute(3, Float.parseFloat(v.substring(0, v.length() - 1)) / 100f);
		} else if (v.endsWith("em")) {
			return new Attribute(3, Float.parseFloat(v.substring(0, v.length() - 2)));
		} else if (v.endsWith("px")) {
			return null;
		}
		return new Attribute(3, Float.parseFloat(v));
	}

	/** A margin: whole pixels (unit 1) or a factor of the line (unit 2). */
	private static Attribute length(String v) {
		if (v.endsWith("px")) {
			// Pixels are rounded to whole numbers, 10.6px giving 11; em and bare numbers stay
			// float factors with unit 2.
			return new Attribute(1, Math.round(Float.parseFloat(v.substring(0, v.length() - 2))));
		}
		return new Attribute(2, v.endsWith("em") ? Float.parseFloat(v.substring(0, v.length() - 2)) : Float.parseFloat(v));
	}
}
