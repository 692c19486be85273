/*
 * Character matcher that accepts exactly one fixed char, compared with ==.
 */
package base;

import app.camera2.KeystoreHelper;

public final class SingleCharMatcher extends KeystoreHelper {

	public final char c;

	public SingleCharMatcher(char c) {
		this.c = c;
	}

	@Override
	public final boolean matches(char c) {
		return c == this.c;
	}

	@Override
	public final String toString() {
		String charString = KeystoreHelper.toUnicodeEscape(this.c);
		// 18 is "CharMatcher.is('" (16 chars) plus "')" (2).
		int capacity = String.valueOf(charString).length() + 18;
		return new StringBuilder(capacity).append("CharMatcher.is('").append(charString).append("')").toString();
	}

}
