/*
 * Turns an HTML string into a styled SpannableStringBuilder in two passes. parse scans the text
 * with the TAG pattern and builds an ElementNode tree under a synthetic root, decoding character
 * references in text and attribute values. render then walks that tree depth-first, appending text
 * and passing each element to the handler registered for its lower-case name. fromHtml joins the
 * two with a fresh renderer and Session, trims trailing newlines, and has the session apply its
 * collected work last.
 */
package app.html.span;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import app.html.BlockStyleHandler;
import app.html.FixedSizeStyleHandler;
import app.html.FontTagHandler;
import app.html.RepeatHandler;
import app.html.TagHandler;
import app.html.TextBlockHandler;
import app.html.base.ConfigHolder;
import app.html.base.ConfigurableHandler;
import app.html.base.HtmlEscaper;
import app.html.model.ElementNode;
import app.html.model.Entity;
import app.html.model.EntityTable;
import app.html.model.Tag;
import app.html.model.TextNode;
import app.html.style.StyleBuilder;
import app.text.style.SpanStyleHandler;

import render.Session;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Renders the HTML of rich text into spans, one handler per tag name. */
public final class HtmlUtils {
	/**
	 * Groups: 1 holds "/" for an end tag, 2 the name as written, 3 the raw attribute text and 4
	 * "/" for a self-closing tag. Groups 1 and 4 are empty, not null, when absent.
	 */
	private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9]*)((?:\\s+[^\\s=/>]+(?:\\s*=\\s*(?:\"[^\"]*\"|'[^']*'|[^\\s>]+))?)*)\\s*(/?)>");
	/**
	 * Group 1 is the name. The value comes from group 2 if double-quoted, 3 if single-quoted or 4
	 * if unquoted. All three are null for a bare attribute such as "disabled".
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/>]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");
	/**
	 * Void tags are added to the tree but never become the current element, so the content after
	 * them goes to their parent.
	 */
	private static final HashSet<String> VOID_TAGS = new HashSet<>(Arrays.asList("br", "img", "hr", "meta", "link", "input", "col", "area", "base", "wbr"));

	public Object config = new ConfigHolder();
	public boolean fontsEnabled = true;
	public boolean colorsEnabled = true;
	public boolean stylingEnabled = true;
	public boolean enabled = true;
	public int borderColor = Color.BLACK;
	/**
	 * Several names can map to one shared handler instance, for example "b" and "strong".
	 */
	private final HashMap<String, ConfigurableHandler> handlers = new HashMap<>();

	public HtmlUtils() {
		register(new BlockStyleHandler(new StyleBuilder().withWeight(1)), "b", "strong");
		register(new BlockStyleHandler(new StyleBuilder().withFlags(1)), "i", "em", "cite", "dfn");
		register(new BlockStyleHandler(new StyleBuilder().setDisplay(1)), "ul", "ol", "blockquote");
		register(new BlockStyleHandler(new StyleBuilder().setAlignment(2).setDisplay(1)), "center");
		register(new FontTagHandler(1), "tt", "code");
		register(new FontTagHandler(0), "font");
		register(new TextBlockHandler(), "pre");
		RepeatHandler br = new RepeatHandler();
		br.inner = new ConfigurableHandler();
		br.repeatCount = 1;
		register(br, "br");
		BlockStyleHandler block = new BlockStyleHandler(new StyleBuilder().setDisplay(1));
		register(new SpanStyleHandler(new SpanStyleHandler(new SpanStyleHandler(block, 2), 1), 0), "p", "div");
		register(new SpanStyleHandler(new SpanStyleHandler(new StyleTagHandler(0), 1), 2), "span");
		// Index i registers tag "h" + (i + 1), so h1 gets 1.5 and h6 gets 1.
		float[] sizes = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
		for (int i = 0; i < sizes.length; i++) {
			register(new FixedSizeStyleHandler(sizes[i], 0.5f), "h" + (i + 1));
		}
		register(new TagHandler(0), "img");
		register(new TagHandler(1), "a");
		register(new TagHandler(2), "li");
		register(new TagHandler(3), "style");
		register(new TagHandler(4), "sub");
		register(new TagHandler(5), "sup");
		register(new TagHandler(6), "u");
	}

	private void register(ConfigurableHandler handler, String... names) {
		// Each handler receives this renderer as context before it is stored under each of its
		// names.
		handler.setContext(this);
		for (String name : names) {
			handlers.put(name, handler);
		}
	}

	public static SpannableStringBuilder fromHtml(String html) {
		HtmlUtils renderer = new HtmlUtils();
		SpannableStringBuilder output = new SpannableStringBuilder();
		Session session = new Session();
		renderer.render(parse(html), output, session);
		// Newlines are removed one at a time from the end, so "a\n\n" ends as "a".
		while (output.length() > 0 && output.charAt(output.length() - 1) == '\n') {
			output.delete(output.length() - 1, output.length());
		}
		session.applyTo(output);
		return output;
	}

	private void render(Object node, SpannableStringBuilder output, Session session) {
		if (node instanceof TextNode) {
			String text = HtmlEscaper.escape(((TextNode) node).getText(), false);
			// A leading space is dropped at the very start of the output or right after a newline:
			// " x" following "\n" appends "x".
			if (text.startsWith(" ") && (output.length() == 0 || output.charAt(output.length() - 1) == '\n')) {
				text = text.substring(1);
			}
			output.append(text);
			return;
		}
		ElementNode element = (ElementNode) node;
		ConfigurableHandler handler = handlers.get(element.getName());
		if (handler != null) {
			// appendBlock runs before start is taken, so anything it appends lies outside the
			// range later passed to handler.render.
			handler.appendBlock(element, output, session);
		}
		int start = output.length();
		// For a handler that reports a block element, the children are not rendered here at all.
		if (handler == null || !handler.isBlockElement()) {
			for (Object child : element.children) {
				render(child, output, session);
			}
		}
		// The handler receives the range that the children's output filled, from start to the
		// current length.
		if (handler != null) {
			handler.render(element, output, start, output.length(), session);
		}
	}

	/** Reads HTML into a tree under a root element; unclosed elements end with their parent. */
	public static ElementNode parse(String html) {
		// The root name is never matched by an end tag, because the close loop stops before
		// reaching root.
		ElementNode root = new ElementNode("html-root");
		ElementNode current = root;
		Matcher matcher = TAG.matcher(html);
		int position = 0;
		while (position < html.length()) {
			// An unclosed comment consumes the rest of the input.
			if (html.startsWith("<!--", position)) {
				int end = html.indexOf("-->", position + 4);
				position = end < 0 ? html.length() : end + 3;
				continue;
			}
			int next = html.indexOf('<', position);
			if (next < 0) {
				next = html.length();
			}
			// All text up to the next '<' becomes one decoded TextNode.
			if (next > position) {
				current.addChild(new TextNode(decode(html.substring(position, next))));
				position = next;
				continue;
			}
			// find(position) searches from position onward. A match that starts later means the
			// '<' here is not a tag, so it is kept as literal text. "a < b" yields the text nodes
			// "a ", "<" and " b".
			if (!matcher.find(position) || matcher.start() != position) {
				current.addChild(new TextNode("<"));
				position++;
				continue;
			}
			String name = matcher.group(2).toLowerCase(Locale.ROOT);
			position = matcher.end();
			if (!matcher.group(1).isEmpty()) {
				// Closes the nearest open element with this name and every element inside it:
				// "<b><i>x</b>" closes both. An end tag with no open match is dropped.
				for (ElementNode open = current; open != root; open = open.getParent()) {
					if (open.getName().equals(name)) {
						current = open.getParent();
						break;
					}
				}
				continue;
			}
			// Tag lower-cases the name itself, so the name is passed as written.
			Tag element = new Tag(matcher.group(2));
			Matcher attributes = ATTRIBUTE.matcher(matcher.group(3));
			while (attributes.find()) {
				String value = attributes.group(2) != null ? attributes.group(2)
						: attributes.group(3) != null ? attributes.group(3) : attributes.group(4);
				// A bare attribute gets "". A repeated name keeps its last value at the position
				// it first took.
				element.addAttribute(attributes.group(1), value == null ? "" : decode(value));
			}
			current.addChild(element);
			// A self-closing or void tag is added but never opened.
			if (matcher.group(4).isEmpty() && !VOID_TAGS.contains(name)) {
				current = element;
				// Style and script content is taken raw, without decoding, up to a
				// case-insensitive "</name", or to the end of input. The end tag then matches on
				// the next pass and closes the element.
				if (name.equals("style") || name.equals("script")) {
					int end = html.toLowerCase(Locale.ROOT).indexOf("</" + name, position);
					end = end < 0 ? html.length() : end;
					element.addChild(new TextNode(html.substring(position, end)));
					position = end;
				}
			}
		}
		return root;
	}

	/** Replaces character references with their characters; unknown ones stay as written. */
	private static String decode(String text) {
		// Text without '&' is returned as it is.
		if (text.indexOf('&') < 0) {
			return text;
		}
		StringBuilder result = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			// A reference counts only if ';' follows within 10 characters of '&' and at least one
			// character lies between them. "&#x41;" qualifies.
			int semicolon = c == '&' ? text.indexOf(';', i) : -1;
			if (semicolon > i + 1 && semicolon - i <= 10) {
				String name = text.substring(i + 1, semicolon);
				// NumberFormatException from parseInt and an out-of-range code point from
				// appendCodePoint are both IllegalArgumentException. Either one falls through to
				// the named lookup, which then finds nothing, so the '&' is copied as is.
				try {
					if (name.startsWith("#x") || name.startsWith("#X")) {
						// Hex form: "&#x41;" parses "41" base 16 to 65 and appends "A".
						result.appendCodePoint(Integer.parseInt(name.substring(2), 16));
						i = semicolon + 1;
						continue;
					} else if (name.startsWith("#")) {
						result.appendCodePoint(Integer.parseInt(name.substring(1)));
						i = semicolon + 1;
						continue;
					}
				} catch (IllegalArgumentException e) {
					// not a number: kept as written
				}
				// forName receives the whole "&name;", both delimiters included.
				Entity entity = EntityTable.INSTANCE.forName(text.substring(i, semicolon + 1));
				if (entity != null) {
					result.append(entity.value);
					i = semicolon + 1;
					continue;
				}
			}
			// Anything not replaced is copied one character at a time, so unknown references stay
			// as written.
			result.append(c);
			i++;
		}
		return result.toString();
	}
}
