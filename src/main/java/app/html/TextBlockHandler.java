/*
 * Renders an element as one flat text block. Its text nodes are gathered depth-first and escaped,
 * then appended and covered by a span with the config's metrics. Two appendNewline calls follow.
 */
package app.html;

import app.html.model.ElementNode;
import app.html.model.TextNode;

import app.html.base.ConfigHolder;
import app.html.base.ConfigurableHandler;
import app.html.base.HtmlEscaper;
import app.html.base.Metrics;

import app.text.MetricsSpan;

import render.Session;

import android.text.SpannableStringBuilder;

/**
 * Handler that renders all text inside an element as one block, followed by a blank line.
 */
public final class TextBlockHandler extends ConfigurableHandler {
	@Override
	public final void render(ElementNode elementNode, SpannableStringBuilder output, int start, int end,
			Session session) {
                StringBuffer buffer = new StringBuffer();
                appendText(buffer, elementNode);
                output.append(buffer.toString());

                Metrics metrics = ((ConfigHolder)context.config).getMetrics();
                MetricsSpan metricsSpan = new MetricsSpan(metrics);
                // The span runs from start to the end of the appended text, before the trailing
                // newlines.
                session.setSpan(start, output.length(), metricsSpan);
                appendNewline(output);
                appendNewline(output);
	}
        
        /**
         * Recurses through element children in order; objects that are neither text nor element
         * nodes add nothing.
         */
        public static void appendText(StringBuffer buffer, Object object) {
            if (object instanceof TextNode) {
                buffer.append(HtmlEscaper.escape(((TextNode) object).getText(), true));
            } else if (object instanceof ElementNode) {
                for (Object child : ((ElementNode) object).children) {
                    appendText(buffer, child);
                }
            }
        }
}
