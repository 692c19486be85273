/*
 * Wraps an inner handler: it renders through that handler, then calls appendNewline repeatCount
 * times. setContext passes the context on to the inner handler.
 */
package app.html;

import app.html.base.ConfigurableHandler;
import app.html.model.ElementNode;

import app.html.span.HtmlUtils;

import render.Session;

import android.text.SpannableStringBuilder;

/** Runs another handler, then appends a number of newlines. */
public final class RepeatHandler extends ConfigurableHandler {
	/**
	 * Must be set before render or setContext, which use it without a null check.
	 */
	public ConfigurableHandler inner;
	public int repeatCount;

	@Override
	public final void render(ElementNode elementNode, SpannableStringBuilder output, int start, int end,
			Session session) {
		inner.render(elementNode, output, start, end, session);
		for (int i = 0; i < repeatCount; ++i) {
			appendNewline(output);
		}
	}

	@Override
	public final void setContext(HtmlUtils context) {
		this.context = context;
		inner.setContext(context);
	}
}
