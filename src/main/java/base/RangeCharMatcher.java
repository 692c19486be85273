/*
 * Character matcher whose inclusive bounds are fixed at construction; matches compares the char
 * code against both.
 */
package base;

import app.camera2.KeystoreHelper;

/**
 * A matcher for the characters in the range {@code 'A'} to {@code 'Z'}.
 */
public final class RangeCharMatcher extends KeystoreHelper { 
	public final char start;
	public final char end;
	
	public RangeCharMatcher() {
		    this.start = 'A';
		    this.end = 'Z';
	}

	@Override
	public final boolean matches(char c) {
		// Both ends are inclusive, so 'A' and 'Z' match, while 'a' (code 97, above 'Z' at 90) does
		// not.
		return start <= c && c <= end;
	}

	@Override
	public final String toString() {
		String startString = KeystoreHelper.toUnicodeEscape(this.start);
		String endString = KeystoreHelper.toUnicodeEscape(this.end);
		// 27 counts the literal text: "CharMatcher.inRange('" (21 chars), "', '" (4) and "')" (2).
		int capacity = String.valueOf(startString).length() + 27;
		int totalCapacity = String.valueOf(endString).length() + capacity;
		return new StringBuilder(totalCapacity).append("CharMatcher.inRange('").append(startString)
				.append("', '").append(endString).append("')").toString();
	}
}
