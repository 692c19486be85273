/*
 * One style step: maps a StyleBuilder to a derived one, with HtmlUtils supplying config.
 */
package app.transform;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public interface Transform {
	StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils);
}
