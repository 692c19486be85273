/*
 * Before handing off to the font tag handler, turns an element's style attributes into font tag
 * attributes, but only when styling is enabled in the context. A "pre" white-space replaces the
 * element's output range with its escaped text. A text-decoration value is compiled into a
 * transform that updates the style. Family and size attributes become face and size; a size with
 * no unit gets "ps", and a "ps" size is scaled. The superclass then applies the adjusted range and
 * style.
 */
package app.html.span;

import app.html.model.TextNode;

import app.html.model.ElementNode;

import app.html.base.HtmlEscaper;

import app.css.CssCompiler;

import app.transform.Transform;

import app.html.FontTagHandler;

import android.text.SpannableStringBuilder;

import render.Session;

import app.html.style.StyleBuilder;

public final class StyleTagHandler extends FontTagHandler {

  /**
   * Appends the escaped text of the node and of all its descendants.
   * 
   * @param buffer the buffer to append to
   * @param node   a text node or an element node
   */
  public static void appendText(StringBuffer buffer, Object node) {
    // Other node types add nothing; children are visited in order, so text keeps document order.
    if (node instanceof TextNode) {
      buffer.append(HtmlEscaper.escape(((TextNode) node).getText(), true));
    } else if (node instanceof ElementNode) {
      for (Object child : ((ElementNode) node).children) {
        appendText(buffer, child);
      }
    }
  }

  @Override
  public final void applyStyle(
      ElementNode node,
      SpannableStringBuilder output,
      int startIndex,
      int endIndex,
      StyleBuilder style,
      Session source) {

    // substitute inline style with font tag attributes
    if (context.stylingEnabled) {
      String white_space = node.getAttribute("white-space");
      if (white_space != null && white_space.equalsIgnoreCase("pre")) {
        StringBuffer buffer = new StringBuffer();
        appendText(buffer, node);
        output.replace(startIndex, endIndex, buffer.toString());
        // The end must move to the end of the new text so the superclass covers the replaced
        // range; for example, 5 characters at start 10 give an end of 15.
        endIndex = startIndex + buffer.length();
      }

      String textDecoration = node.getAttribute("text-decoration");
      // Decoration is skipped when the range ends at index 0.
      if (textDecoration != null && endIndex != 0) {
        Transform textDecorationTransform = CssCompiler.createTransform("text-decoration", textDecoration);
        if (textDecorationTransform != null) {
          style = textDecorationTransform.apply(style, context);
        }
      }
      // The camel-case names are read first, and the hyphenated names only when these are absent.
      String font_family = node.getAttribute("fontFamily");
      String font_size = node.getAttribute("fontSize");

      if (font_family == null) {
        font_family = node.getAttribute("font-family");
      }
      if (font_family != null) {
        if (node.hasAttribute("face")) {
          node.removeAttribute("face");
        }
        node.addAttribute("face", font_family);
      }
      if (font_size == null) {
        font_size = node.getAttribute("font-size");
      }
      if (font_size != null) {
        if (node.hasAttribute("size")) {
          node.removeAttribute("size");
        }
        node.addAttribute("size", font_size);
      }

      // This reads the size after the replacement above, so it is either the converted font size
      // or a size the node already had.
      String size = node.getAttribute("size");
      if (size != null) {

        // sizes without a unit are taken as "ps"
        if (!(size.endsWith("px") || size.endsWith("%") || size.endsWith("em"))) {
          // For example, "12" becomes "12ps".
          size += "ps";
          if (node.hasAttribute("size")) {
            node.removeAttribute("size");
          }
          node.addAttribute("size", size);
        }
        // "ps" sizes are multiplied by the node's scale
        if (size.endsWith("ps")) {
          try {
            // Drops the two-letter unit; "12ps" with a scale of "1.5" becomes "18.0ps".
            float fontSize = Float.parseFloat(size.substring(0, size.length() - 2));
            // A missing or non-numeric scale throws here and is caught below, so the "ps" size
            // stays unscaled.
            float scale = Float.parseFloat(node.getAttribute("scale"));
            if (node.hasAttribute("size")) {
              node.removeAttribute("size");
            }
            node.addAttribute("size", fontSize * scale + "ps");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    // This runs even when styling is disabled, using the range and style as changed above.
    super.applyStyle(node, output, startIndex, endIndex, style, source);
  }

  public StyleTagHandler(int i) {
    super(i);
  }
}
