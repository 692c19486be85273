/*
 * Keeps its raw text unchanged and, at construction, decodes character references into a scratch
 * copy only to decide whether the text is blank. Numeric references are matched with
 * NUMERIC_ENTITY, then with the loose pattern. Named references and single characters are looked
 * up in EntityTable. References that cannot be resolved become an escaped ampersand.
 */
package app.html.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextNode extends Node {

	public final String text;
	public final boolean blank;
	
	public TextNode(String text) {
		this.text = text;
		// Detect if this text node is blank
		boolean blank = true;
		if (text != null) {
			// Decode html entities
			String decoded = text;
			if (decoded != null) {
				StringBuilder decodedBuffer;
				int length, index;
				char aChar;
				String rtn = decoded.toString();
				length = rtn.length();
				Pattern ENTITY = Patterns2.VALID_CHARACTER;
				decodedBuffer = new StringBuilder(length);
				for (index = 0; index < length; index++) {
					aChar = rtn.charAt(index);
					// A numeric reference needs a hash right after the ampersand; the index <
					// length - 1 check keeps charAt in range when the ampersand is the last
					// character.
					if (aChar == '&' && index < length - 1 && rtn.charAt(index + 1) == '#') {
						int start = index + 2;
						StringBuilder hexCode = new StringBuilder();
						// Only the next 15 characters after the hash are searched.
						CharSequence seq = rtn.subSequence(start, Math.min(rtn.length(), index + 17));
						Matcher m = Patterns2.NUMERIC_ENTITY.matcher(seq);
						if (m.find() || (m = Patterns2.NUMERIC_ENTITY_LOOSE.matcher(seq)).find()) {
							// The index lands one before the match end, so the loop increment
							// resumes right after it; with text &#65;x, if the match spans 65;
							// (end 3), index becomes 4 and scanning resumes at x.
							index = m.end() - 1 + start;
							hexCode.append(m.group(1));
						} else {
							// Without a match index is set to start, so after the increment
							// scanning resumes at start + 1, and only an escaped ampersand is
							// written.
							index = start;
						}
						if (hexCode.length() > 0) {
							try {
								int num = 0;
								// A leading lowercase x selects hexadecimal: x41 parses as 65,
								// while 65 parses as decimal 65.
								if (hexCode.substring(0, 1).equals("x")) {
									num = Integer.parseInt(hexCode.substring(1), 16);
								} else {
									num = Integer.parseInt(hexCode.toString());
								}
								// toChars throws IllegalArgumentException for an invalid code
								// point, which is caught below.
								char[] chars = Character.toChars(num);
								Entity type = EntityTable.INSTANCE.forCode(num);
								// A reference to code zero is emitted as "&amp;" instead of a NUL
								// character.
								if (!(chars.length == 1) || !(chars[0] == 0)) {
									// Get named entity if it exists
									if (type != null) {
										decodedBuffer.append(type.value);
									} else {
										// Check if this is valid in a string
										if (ENTITY.matcher(new String(chars)).find()) {
											decodedBuffer.append(String.valueOf(chars));
										} else {
											// Characters that VALID_CHARACTER rejects are written
											// back as the reference text.
											decodedBuffer.append("&#");
											decodedBuffer.append(hexCode);
											decodedBuffer.append(";");
										}
									}
								}
								// Report null entity
								else {
									decodedBuffer.append("&amp;");
								}
							} catch (NumberFormatException e) {
								// NumberFormatException is a subclass of IllegalArgumentException,
								// so it has to be caught first; both write the reference with an
								// escaped ampersand.
								decodedBuffer.append("&amp;#");
								decodedBuffer.append(hexCode);
								decodedBuffer.append(";");
							} catch (IllegalArgumentException e) {
								decodedBuffer.append("&amp;#");
								decodedBuffer.append(hexCode);
								decodedBuffer.append(";");
							}
						} else {
							decodedBuffer.append("&amp;");
						}
					}
					// Named entity
					else {
						if (aChar == '&') {
							// Up to 10 characters from the ampersand go to forName, and Math.min
							// keeps the end in range: an ampersand four characters from the end
							// yields just those four.
							String content = rtn.substring(index, Math.min(10, length - index) + index);
							Entity type = EntityTable.INSTANCE.forName(content);
							if (type != null) {
								decodedBuffer.append(type.value);
								// index moves past the name plus one, and the loop increment adds
								// one more, so name length + 2 characters from the ampersand are
								// consumed.
								index += type.name.length() + 1;
							} else {
								decodedBuffer.append("&amp;");
							}
						} else {
							// Any other character that EntityTable maps by code is replaced with
							// that entry's value.
							Entity type = EntityTable.INSTANCE.forCode(aChar);
							if (type != null) {
								decodedBuffer.append(type.value);
							} else {
								decodedBuffer.append(aChar);
							}
						}
					}
				}
				rtn = decodedBuffer.toString();
				decoded = rtn;
			}
			// Check if this node is blank
			String content1 = decoded;
			// trim only strips characters up to a space, so non-breaking spaces (char 160) are
			// turned into spaces first to count as whitespace.
			blank = content1.replace((char) 160, ' ').trim().length() == 0;
		}
		// Null text skips decoding and leaves blank true.
		this.blank = blank;
	}

	public String getText() {
		// The raw text is returned, not the decoded copy.
		return text;
	}

	@Override
	public String toString() {
		// Delegates to getText, so a subclass that overrides getText changes this output too.
		return getText();
	}
}
