/*
 * Block handler whose base style wraps two space factors as unit 2 attributes. It sets space
 * before, alignment 2, block display and space after, and reuses the after value as trailing
 * space.
 */
package app.html;

import net.torbeto.Attribute;

import app.html.style.StyleBuilder;

/**
 * Style handler that inserts some amount of space above and below its content.
 */
public final class FixedSizeStyleHandler extends BlockStyleHandler {
	public final Attribute spaceBefore;
	public final Attribute spaceAfter;

	public FixedSizeStyleHandler(float lineStartSpaceFactor, float lineEndSpaceFactor) {
		this.spaceBefore = new Attribute(2, lineStartSpaceFactor);
		this.spaceAfter = new Attribute(2, lineEndSpaceFactor);
	}

	@Override
	public final StyleBuilder getStyle() {
		return this.defaultStyle
				.setSpaceBefore(this.spaceBefore)
				.setAlignment(2)
				.setDisplay(1)
				.setSpaceAfter(this.spaceAfter)
				.setTrailingSpace(this.spaceAfter);
	}
}
