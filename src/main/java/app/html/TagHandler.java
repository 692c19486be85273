/*
 * Renders several simple HTML elements, chosen by variant. Variant 0 shows an image from its src
 * URL, 1 a link, 2 a list item, and 3 a style element whose CSS becomes session rules. Variant 4
 * gives subscript, 5 superscript, and any other value underline. Most variants only place spans
 * over the element's start..end range through the session; images and list items also write to the
 * output.
 */
package app.html;

import app.html.base.ConfigurableHandler;
import app.html.model.ElementNode;
import app.html.model.TextNode;

import app.transform.Query;

import app.css.CssCompiler;

import app.css.parser.CssParser;
import app.css.parser.CssDeclaration;

import app.text.ListItemSpan;

import render.Session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

/** Handler for various miscellaneous HTML elements. */
public final class TagHandler extends ConfigurableHandler {
	public final int variant;

	public TagHandler(int type) {
		super();
		this.variant = type;
	}

	@Override
	public final void render(ElementNode elementNode, SpannableStringBuilder output, int start, int end,
			Session session) {
		switch (this.variant) {
			case 0:
				String src = elementNode.getAttribute("src");
                
				// The object replacement character gives the image span a character to cover; it
				// stays in the output even if loading fails.
				output.append("\ufffc");
				Bitmap bitmap = null;
				// The image is downloaded and decoded on the calling thread; an I/O failure leaves
				// bitmap null, and no span is set.
				try (InputStream in = new URL(src).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					
				}
				
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(bitmap);

					// Bounds end one pixel short: a 100x40 bitmap gets bounds 0,0 to 99,39.
					drawable.setBounds(0, 0, bitmap.getWidth()-1, bitmap.getHeight()-1);
					ImageSpan span = new ImageSpan(drawable);
					session.setSpan(start,
							output.length(), span);
				}
				break;

			case 1:
				String href = elementNode.getAttribute("href");
				session.setSpan(start, end, new URLSpan(href));
				break;
			
			case 2:
				// Starts the item on a fresh line unless output is empty or already ends in a
				// newline.
				if (output.length() > 0 && output.charAt(output.length()-1) != '\n') {
                                    output.append("\n");
                                }

				if ("ol".equals(elementNode.getParent() == null ? null
						: elementNode.getParent().getName())) {
					// The ordinal counts li siblings before this element, starting at 1, so the
					// third li is 3 even with text nodes between. It stays -1 if the element is
					// not among its parent's children.
					int idx = -1;
					if (elementNode.getParent() != null) {
						int position = 1;
						for (Object node : elementNode.getParent().children) {
							if (node == elementNode) {
								idx = position;
								break;
							}
							if (node instanceof ElementNode) {
								String tagName = ((ElementNode) node).getName();
								if ("li".equals(tagName)) {
									position++;
								}
							}
						}
					}
					session.setSpan(start, end, new ListItemSpan(idx));
				} else if ("ul".equals(elementNode.getParent() != null ? elementNode.getParent().getName() : null)) {
					// Items under any other parent, or with no parent, get no span.
					session.setSpan(start, end, new ListItemSpan());
				}
				break;
				
			case 3://<style>
				/*only a tag with one single text child is parsed*/
				if(!context.fontsEnabled || elementNode.children.size() != 1) break;
				Object child = elementNode.children.get(0);
				if (!(child instanceof TextNode)) break;
				String cssSource = ((TextNode) child).getText();
				// One exception ends the whole loop, so later declarations are dropped and only
				// the log entry remains; rules added before it stay.
				try {
					for (CssDeclaration declaration : (ArrayList<CssDeclaration>) CssParser.parse(cssSource)) {
						Query query = CssCompiler.createQuery(declaration, context);
						((HashSet) session.cssRules).add(query);
					}
				} catch (Exception e) {
					Log.e("StyleNodeHandler", "Unparseable CSS definition", e);
				}
				break;

			case 4: //sub
				// Sub and sup text is drawn at half size.
				session.setSpan(start, end, new RelativeSizeSpan(0.5f));
				session.setSpan(start, end, new SubscriptSpan());
				break;
			case 5: //sup
				session.setSpan(start, end, new RelativeSizeSpan(0.5f));
				session.setSpan(start, end, new SuperscriptSpan());
				break;
			default: //u
				session.setSpan(start, end, new UnderlineSpan());
                                break;
		}
                
	}

	@Override
	public boolean isBlockElement() {
		switch (this.variant) {
			case 3: //<style>
				return true;
			default:
				return super.isBlockElement();
		}
	}

	
}
