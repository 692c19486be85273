/*
 * Turns block-level style into text layout in a spannable builder. Each element's style is
 * resolved from the handler's base style. Block display then adds a break through appendNewline
 * with a line-height spacing span, and positive margins add further spaced breaks. applyStyle adds
 * the opening break and top margin and pushes the styled range on the session's span stack, while
 * appendBlock adds the closing break and bottom margin. Subclasses change the base style by
 * overriding getStyle, or change how it is applied by overriding applyStyle.
 */
package app.html;

import app.html.model.ElementNode;

import net.torbeto.Attribute;

import app.html.style.StyleBuilder;
import app.html.style.StyleRange;

import render.Session;

import app.html.base.ConfigHolder;
import app.html.base.ConfigurableHandler;
import app.html.base.Metrics;

import app.text.SpacingSpan;

import android.text.SpannableStringBuilder;

import java.util.Stack;

/**
 * Style handler that specifies a particular style be applied to all enclosed text.
 */
public class BlockStyleHandler extends ConfigurableHandler {

    
	@Override
	public final void render(ElementNode elementNode, SpannableStringBuilder output, int start, int end,
			Session session) {
		// The session combines the element with getStyle(), so an overridden getStyle changes
		// every element this handler renders.
		StyleBuilder localStyle = session.resolveStyle(elementNode, getStyle());
		applyStyle(elementNode, output, start, end, localStyle, session);
	}
        
        @Override
	public void appendBlock(ElementNode elementNode, SpannableStringBuilder output, Session session) {
                StyleBuilder localStyle = session.resolveStyle(elementNode, getStyle());
                
                // A break is added only for block display when output is non-empty and does not
                // already end in a newline, so consecutive blocks do not stack empty lines.
                if (output.length() > 0 && localStyle.display == 1
                        && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                    /*Set multiplier line-height*/
                    Attribute lineHeightAttr = localStyle.lineHeight;
                    Float lineHeight;
                    float multiplier;
                    if (lineHeightAttr != null
                            && lineHeightAttr.unit == 3
                            && (lineHeight = (Float) lineHeightAttr.floatValue) > 0.0f) {
                        multiplier = lineHeight;
                    } else {
                        // Unless line-height is a positive value of unit 3, 1.2 is used; times
                        // 0.8333333 that gives about 1.0, and a line-height of 1.5 gives about
                        // 1.25.
                        multiplier = 1.2f;
                    }
                    SpacingSpan spacingSpan = new SpacingSpan(Float.valueOf(multiplier * 0.8333333f));
                    // The span covers only the newline just appended, the last character of the
                    // output.
                    session.setSpan(output.length() - 1, output.length(), spacingSpan);
                }
                
                // The bottom margin is applied whatever the display value, even when no break was
                // added above.
                Attribute marginInner = localStyle.marginBottom;
                if (marginInner != null) {
                    // Unit 1 margins are read as Integer, all others as Float; zero or negative
                    // margins add nothing.
                    if (marginInner.unit == 1) {
                        Integer margin = (Integer) marginInner.intValue;
                        if(margin.intValue() > 0) {
                            appendNewline(output);
                            SpacingSpan spacingSpan = new SpacingSpan(margin);
                            session.setSpan(output.length() - 1, output.length(), spacingSpan);
                        }
                    } else {
                        Float margin = (Float) marginInner.floatValue;
                        if(margin > 0.0f) {
                            appendNewline(output);
                            SpacingSpan spacingSpan = new SpacingSpan(margin);
                            session.setSpan(output.length() - 1, output.length(), spacingSpan);
                        }
                    }
                }
	}

	/**
	 * Base style returned by getStyle unless a subclass overrides it.
	 */
	public final StyleBuilder defaultStyle;

	public BlockStyleHandler() {
		defaultStyle = new StyleBuilder();
	}

	public BlockStyleHandler(StyleBuilder defaultStyle) {
		this.defaultStyle = defaultStyle;
	}

	public StyleBuilder getStyle() {
		return defaultStyle;
	}

	public void applyStyle(ElementNode elementNode, SpannableStringBuilder output, int start,
			int end, StyleBuilder localStyle, Session session) {
            // Here appendNewline is called without the non-empty and last-character checks that
            // appendBlock makes itself.
            if(localStyle.display == 1) {
                    appendNewline(output);
                    /*Set multiplier line-height*/
                    Attribute lineHeightAttr = localStyle.lineHeight;
                    Float lineHeight;
                    float multiplier;
                    if (lineHeightAttr != null
                            && lineHeightAttr.unit == 3
                            && (lineHeight = (Float) lineHeightAttr.floatValue) > 0.0f) {
                        multiplier = lineHeight;
                    } else {
                        multiplier = 1.2f;
                    }
                    Float spacing = multiplier * 0.8333333f;
                    SpacingSpan spacingSpan = new SpacingSpan(spacing);
                    session.setSpan(output.length() - 1, output.length(), spacingSpan);
                    // The top margin is handled only for block display, nested inside this check.
                    Attribute marginInner = localStyle.marginTop;
                    if (marginInner != null) {
                        if (marginInner.unit == 1) {
                            Integer margin = (Integer) marginInner.intValue;
                            if(margin.intValue() > 0) {
                                appendNewline(output);
                                SpacingSpan marginSpan = new SpacingSpan(margin);
                                session.setSpan(output.length() - 1, output.length(), marginSpan);
                            }
                        } else {
                            Float margin = (Float) marginInner.floatValue;
                            if(margin > 0.0f) {
                                appendNewline(output);
                                SpacingSpan marginSpan = new SpacingSpan(margin);
                                session.setSpan(output.length() - 1, output.length(), marginSpan);
                            }
                        }
                    }
            }
            /*Push to stack*/
            if(output.length() > start) {
                    // A range is recorded only when output grew past start; its end is the current
                    // length, so it includes any breaks added above.
                    Metrics metrics = ((ConfigHolder)context.config).getDefaultMetrics();
                    int length = output.length();
                    // The range carries the config's default metrics and the resolved style, and
                    // is pushed on the session's span stack.
                    StyleRange style = new StyleRange();
                    style.metrics = metrics;
                    style.style = localStyle;
                    style.start = start;
                    style.end = length;
                    ((Stack) session.spanStack).push(style);
            }
	}

}
