/*
 * Changes BlockStyleHandler's behavior by variant. Variant 1 replaces the base style with a fresh
 * one built on the config's metrics. Variant 0 adjusts the resolved style from an element's face,
 * size and color attributes before the shared block handling. Other variants keep the inherited
 * style and application.
 */
package app.html;

import app.html.base.ConfigHolder;
import app.html.base.Metrics;
import app.html.model.ElementNode;
import app.html.style.StyleBuilder;

import app.transform.Transform;

import app.css.CssCompiler;

import render.Session;

import android.text.SpannableStringBuilder;

/**
 * Variant 0 handles FONT tags and applies their face, size and color attributes;
 * variant 1 uses a style built on the configured metrics.
 */
public class FontTagHandler extends BlockStyleHandler {
	public final int variant;

	public FontTagHandler(int variant) {
		super();
		this.variant = variant;
	}

        @Override
	public StyleBuilder getStyle() {
		switch (variant) {
			case 1:
				Metrics metrics = ((ConfigHolder)context.config).getMetrics();
				// A new builder is created on each call, carrying only the metrics, with every
				// other argument 0 or null.
				return new StyleBuilder(metrics, 0,
						null, 0, 0, null,
						null, 0,
						null, null, null,
						null, null, null,
						0, null, null, null);
			default:
				return super.getStyle();
		}
	}

	@Override
	public void applyStyle(ElementNode elementNode, SpannableStringBuilder output,
			int start, int end, StyleBuilder baseStyle, Session session) {
		switch (variant) {
			case 0:
				// With fonts disabled the attributes are ignored and the style passes through
				// unchanged.
				if(context.fontsEnabled) {
					String face = elementNode.getAttribute("face");
					String size = elementNode.getAttribute("size");
					String color = elementNode.getAttribute("color");
					baseStyle = baseStyle.setFontFamily(((ConfigHolder)context.config).getTypeface(face));
					if(size != null) {
						Transform transform = CssCompiler.createTransform("font-size", size);
						if(transform != null) {
							baseStyle = transform.apply(baseStyle, context);
						}
					}
					// Color also needs colors enabled; size and color both go through CSS
					// transforms, and a value that yields no transform is skipped.
					if(color != null && context.colorsEnabled) {
						Transform transform = CssCompiler.createTransform("color", color);
						if(transform != null) {
							baseStyle = transform.apply(baseStyle, context);
						}
					}
				}
				super.applyStyle(elementNode, output, start, end, baseStyle,  session);
				return;
			default:
				super.applyStyle(elementNode, output, start, end, baseStyle,  session);
				return;
		}
	}
}
