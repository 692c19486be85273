package app.html.model;

import java.util.regex.Pattern;

/** Patterns for numeric character references. */
public final class Patterns2 {
	/** A character allowed in XML text. */
	public static final Pattern VALID_CHARACTER = Pattern.compile("[\\x{9}\\x{A}\\x{D}\\x{20}-\\x{D7FF}\\x{E000}-\\x{FFFD}\\x{10000}-\\x{10FFFF}]");
	/** Digits of a reference ended by ';'. */
	public static final Pattern NUMERIC_ENTITY = Pattern.compile("^(x?[0-9a-fA-F]+);");
	/** Digits of a reference without its ';'. */
	public static final Pattern NUMERIC_ENTITY_LOOSE = Pattern.compile("^(x?[0-9a-fA-F]+)");
}
