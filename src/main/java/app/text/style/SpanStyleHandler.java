/*
 * Decorates another BlockStyleHandler and picks one of three style steps by kind before
 * delegating. Kind 0 turns an align or textAlign attribute into an alignment; kind 1 adds a border
 * span and a line height; any other kind applies the CSS declarations in the inline style
 * attribute. Every path ends in applyNext, which passes the possibly updated StyleBuilder to the
 * wrapped handler. Block appending and getStyle are forwarded to that handler too. setContext
 * stores the HtmlUtils that kind 1 and the default step read, and passes it down the chain, so it
 * must be called before applyStyle.
 */
package app.text.style;

import app.html.BlockStyleHandler;
import app.html.model.ElementNode;
import app.html.span.HtmlUtils;
import app.transform.Transform;

import spans.BorderSpan;

import android.text.SpannableStringBuilder;
import android.util.Log;

import app.html.style.StyleBuilder;

import render.Session;

import app.css.CssCompiler;

public final class SpanStyleHandler extends BlockStyleHandler {
    /**
     * Selects the branch in applyStyle: 0, 1, or any other value.
     */
    public final int kind;
    public final BlockStyleHandler next;

    public SpanStyleHandler(BlockStyleHandler next, int kind) {
        super(new StyleBuilder());
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void appendBlock(ElementNode tag, SpannableStringBuilder output, Session session) {
        if (next != null) {
            next.appendBlock(tag, output, session);
        }
    }

    @Override
    public void setContext(HtmlUtils config) {
        this.context = config;
        if (next != null) {
            next.setContext(config);
        }
    }

    @Override
    public StyleBuilder getStyle() {
        return next.getStyle();
    }

    @Override
    public void applyStyle(ElementNode tag, SpannableStringBuilder output, int start, int end, StyleBuilder style, Session session) {
        switch (kind) {
            case 0: {
                // textAlign overrides align. For example, textAlign="center" with align="left"
                // leaves align="center".
                String textAlign = tag.getAttribute("textAlign");
                if (textAlign != null) {
                    if (tag.hasAttribute("align")) {
                        tag.removeAttribute("align");
                    }
                    tag.addAttribute("align", textAlign);
                }
                String align = tag.getAttribute("align");
                StyleBuilder newStyle = style;
                // Matching ignores case. Right maps to 3, center to 2 and left to 1; any other
                // value, or no align at all, leaves the style unchanged.
                if ("right".equalsIgnoreCase(align)) {
                    newStyle = style.setAlignment(3);
                } else if ("center".equalsIgnoreCase(align)) {
                    newStyle = style.setAlignment(2);
                } else if ("left".equalsIgnoreCase(align)) {
                    newStyle = style.setAlignment(1);
                }
                applyNext(tag, output, start, end, newStyle, session);
                return;
            }
            case 1: {

                // Border
                if (tag.getAttribute("border") != null) {
                    // Only the presence of the border attribute matters, not its value. The color
                    // comes from the context.
                    session.setSpan(start, end, new BorderSpan(style, start, end, context.borderColor));
                }

                // Line Height
                if (context.enabled) {
                    String lineHeight = tag.getAttribute("lineHeight");
                    if (lineHeight != null) {
                        Transform finder = CssCompiler.createTransform("line-height", lineHeight);
                        if (finder != null) {
                            style = finder.apply(style, context);
                        }
                    }
                }

                applyNext(tag, output, start, end, style, session);
                return;
            }
            default: {

                StyleBuilder newStyle = style;

                // Perform Style
                String styleValue = tag.getAttribute("style");
                // A disabled context or a missing style attribute passes the incoming style
                // through unchanged.
                if (!context.enabled || styleValue == null) {
                    applyNext(tag, output, start, end, newStyle, session);
                    return;
                }

                // Build style; an unparsable entry falls back to the original style
                for (String styling : styleValue.split(";")) {
                    String[] pair = styling.split(":");
                    if (pair.length != 2) {
                        Log.e("StyleAttributeHandler", "Could not parse attribute: " + styleValue);
                        newStyle = style;
                        break;
                    }
                    Transform finder = CssCompiler.createTransform(pair[0].toLowerCase().trim(), pair[1].toLowerCase().trim());
                    if (finder != null) {
                        newStyle = finder.apply(newStyle, context);
                    }
                }

                applyNext(tag, output, start, end, newStyle, session);
            }
        }
    }

    /**
     * When there is no next handler this does nothing, so the style from the last step is dropped.
     */
    public final void applyNext(ElementNode tag, SpannableStringBuilder output, int start, int end, StyleBuilder style, Session session) {
        if (next != null) {
            next.applyStyle(tag, output, start, end, style, session);
        }
    }
}
