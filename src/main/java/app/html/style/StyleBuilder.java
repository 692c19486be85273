/*
 * Holds a text style in final fields. Every with and set method returns a new instance through
 * copy, changing one field and leaving the receiver untouched, so one instance can be shared by
 * several handlers. The public long constructor accepts looser types for lineHeight and display
 * and forwards to the private one, which also takes the top and bottom margins.
 */
package app.html.style;

import app.html.base.Metrics;

import net.torbeto.Attribute;

/**
 * An immutable text style of the rich-text renderer. metrics is the font family, weight 1 bold,
 * color and background hold an Integer color in value, spacing the font size in pixels (0 unset),
 * alignment 1 left, 2 center, 3 right, flags bit 1 italic and bit 2 underline, display 1 block.
 */
public final class StyleBuilder {
	/**
	 * Null means no font family; StyleRange then adds no typeface span.
	 */
	public final Metrics metrics;
	/**
	 * Only the value 1 is read as bold by StyleRange.
	 */
	public final int weight;
	public final Attribute color;
	/**
	 * Font size in pixels; StyleRange uses it only when it is above 0.
	 */
	public final int spacing;
	public final Attribute lineHeight;
	/**
	 * minWidth, maxWidth, position and name have no with-method, so only the public constructor
	 * sets them, and copy carries them over.
	 */
	public final Integer minWidth;
	public final Integer maxWidth;
	public final int alignment;
	public final Attribute padding;
	public final Attribute border;
	public final Attribute background;
	public final Attribute shadow;
	public final Attribute position;
	public final Integer zIndex;
	/**
	 * A bit mask, read bit by bit: bit 1 italic and bit 2 underline.
	 */
	public final int flags;
	public final Attribute margin;
	public final int display;
	public final String name;
	/**
	 * marginTop and marginBottom are set only through setSpaceBefore and setSpaceAfter. Both
	 * public constructors leave them null.
	 */
	public final Attribute marginTop;
	public final Attribute marginBottom;

	public StyleBuilder() {
		// Every field starts unset: nulls, zeros and display 0.
		this(null, 0, null, 0, null, null, null, 0, null, null, null, null, null, null, 0, null, null, null);
	}

	/** lineHeight may be an Attribute or a whole number of pixels; display an Attribute or an Integer. */
	public StyleBuilder(Metrics metrics, int weight, Attribute color, int spacing, Object lineHeight,
			Integer minWidth, Integer maxWidth, int alignment, Attribute padding, Attribute border,
			Attribute background, Attribute shadow, Attribute position, Integer zIndex, int flags,
			Attribute margin, Object display, String name) {
		// An Integer lineHeight is wrapped as Attribute(1, n), so 24 becomes Attribute(1, 24); any
		// other non-null object must be an Attribute or the cast throws. display takes an
		// Attribute's intValue, 0 for null, or the unboxed Integer; any other type throws
		// ClassCastException.
		this(metrics, weight, color, spacing, lineHeight instanceof Integer ? new Attribute(1, (int) (Integer) lineHeight) : (Attribute) lineHeight,
				minWidth, maxWidth, alignment, padding, border, background, shadow, position, zIndex, flags, margin,
				display instanceof Attribute ? ((Attribute) display).intValue : display == null ? 0 : (Integer) display,
				name, null, null);
	}

	/**
	 * Stores every argument exactly as given, with no checks or copies.
	 */
	private StyleBuilder(Metrics metrics, int weight, Attribute color, int spacing, Attribute lineHeight,
			Integer minWidth, Integer maxWidth, int alignment, Attribute padding, Attribute border,
			Attribute background, Attribute shadow, Attribute position, Integer zIndex, int flags,
			Attribute margin, int display, String name, Attribute marginTop, Attribute marginBottom) {
		this.metrics = metrics;
		this.weight = weight;
		this.color = color;
		this.spacing = spacing;
		this.lineHeight = lineHeight;
		this.minWidth = minWidth;
		this.maxWidth = maxWidth;
		this.alignment = alignment;
		this.padding = padding;
		this.border = border;
		this.background = background;
		this.shadow = shadow;
		this.position = position;
		this.zIndex = zIndex;
		this.flags = flags;
		this.margin = margin;
		this.display = display;
		this.name = name;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
	}

	/**
	 * Rebuilds the style with this instance's minWidth, maxWidth, position and name, plus the
	 * sixteen values passed in.
	 */
	private StyleBuilder copy(Metrics metrics, int weight, Attribute color, int spacing, Attribute lineHeight,
			int alignment, Attribute padding, Attribute border, Attribute background, Attribute shadow,
			Integer zIndex, int flags, Attribute margin, int display, Attribute marginTop, Attribute marginBottom) {
		return new StyleBuilder(metrics, weight, color, spacing, lineHeight, minWidth, maxWidth, alignment, padding,
				border, background, shadow, position, zIndex, flags, margin, display, name, marginTop, marginBottom);
	}

	public StyleBuilder withMetrics(Metrics value) {
		return copy(value, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	/**
	 * Same result as withMetrics.
	 */
	public StyleBuilder setFontFamily(Metrics value) {
		return withMetrics(value);
	}

	public StyleBuilder withWeight(int value) {
		return copy(metrics, value, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withColor(Attribute value) {
		return copy(metrics, weight, value, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withSpacing(int value) {
		return copy(metrics, weight, color, value, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withLineHeight(Attribute value) {
		return copy(metrics, weight, color, spacing, value, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withAlignment(int value) {
		return copy(metrics, weight, color, spacing, lineHeight, value, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	/**
	 * Same result as withAlignment.
	 */
	public StyleBuilder setAlignment(int value) {
		return withAlignment(value);
	}

	public StyleBuilder withPadding(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, value, border, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withBorder(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, value, background, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withBackground(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, value, shadow, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withShadow(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, value, zIndex, flags, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withZIndex(Integer value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, value, flags, margin, display, marginTop, marginBottom);
	}

	/** Adds the given flag bits. */
	public StyleBuilder withFlags(int value) {
		// The bits are ORed in: withFlags(1) on flags 2 gives 3, bold-free italic plus underline.
		// No method here clears a bit.
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags | value, margin, display, marginTop, marginBottom);
	}

	public StyleBuilder withMargin(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, value, display, marginTop, marginBottom);
	}

	/**
	 * Replaces display outright, unlike withFlags, which merges.
	 */
	public StyleBuilder setDisplay(int value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, value, marginTop, marginBottom);
	}

	public StyleBuilder setSpaceBefore(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, value, marginBottom);
	}

	public StyleBuilder setSpaceAfter(Attribute value) {
		return copy(metrics, weight, color, spacing, lineHeight, alignment, padding, border, background, shadow, zIndex, flags, margin, display, marginTop, value);
	}

	/** The space after the last line of the block, which is its bottom margin. */
	public StyleBuilder setTrailingSpace(Attribute value) {
		return setSpaceAfter(value);
	}
}
