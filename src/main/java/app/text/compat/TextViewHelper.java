package app.text.compat;

import header.ProgressSource;

import metrics.TextParams;
import compat.TextViewApi23;
import compat.LocaleHelper;
import compat.TextViewApi28;
import compat.WrappedCallback;
import app.util.Checks;
import app.core2.AppHelper;
import session.SessionHandle;
import pool.ByteArrayPool;
import parser.ImageTypeParser;
import stream.MarkableInputStream;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.text.InputType;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.measurement.K1_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Compat helpers for {@link TextView}, level-gated logging and image header helpers,
 * together with default callbacks for subclasses.
 */
public abstract class TextViewHelper {

  /**
   * Created on the first getArrayPool call and then reused; null until that call.
   */
  public static AppHelper arrayPool;
  /**
   * Threshold for the log helpers. With WARN, verbose, debug and info messages are dropped, while
   * warnings and errors are written.
   */
  public static int logLevel = Log.WARN;

  public abstract Context getContext();

  public abstract boolean onKeyPressed(int keyCode, KeyEvent event);

  public void onDataProgress(ProgressSource source, long dataSize, long index) {
  }

  public abstract void setScrollable(boolean scrollable);

  public abstract void setExpanded(boolean expanded);

  public void onSizeChanged(int width, int height) {
  }

  /**
   * Sets the bottom padding so that the last baseline sits the given distance from the bottom.
   * @param textView View to apply the padding to.
   * @param margin Distance from the last baseline to the bottom.
   */
  public static void setLastBaselineToBottomHeight(TextView textView, int margin) {
    Checks.checkArgument(margin);

    Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
    int bottomPadding;
    // With font padding, the text ends at the font's bottom rather than its descent, so the
    // padding has to be measured from that line.
    if (textView.getIncludeFontPadding()) {
      bottomPadding = fontMetrics.bottom;
    } else {
      bottomPadding = fontMetrics.descent;
    }
    // Padding is changed only when the margin is larger than the space the font already takes
    // below the baseline. Example: descent 5 and margin 12 give bottom padding 7; a margin of 4
    // leaves the padding as it was.
    if (margin > Math.abs(bottomPadding)) {
      textView.setPadding(
          textView.getPaddingLeft(),
          textView.getPaddingTop(),
          textView.getPaddingRight(),
          margin - bottomPadding);
    }
  }

  /**
   * Allow to provide line height in px.
   * @param textView View to apply line height.
   * @param value The line height in pixels.
   */
  public static void setLineHeightPx(TextView textView, int value) {
    Checks.checkArgument(value);

    // The paint's recommended line spacing. Only the difference is added as extra spacing, with
    // the multiplier kept at 1. Example: 24 wanted and 19 natural give +5.
    int lineHeight = textView.getPaint().getFontMetricsInt(null);
    if (value != lineHeight) {
      textView.setLineSpacing(value - lineHeight, 1.f);
    }
  }

  public static void setTextAppearance(TextView textView, int styleId) {
    // The style-only overload exists from API 23; older levels need the Context overload.
    if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
      textView.setTextAppearance(styleId);
    }
    else {
      textView.setTextAppearance(textView.getContext(), styleId);
    }
  }

  /**
   * Decode an unsigned int into an signed int by removing zigzagging.
   * <p>Zigzag value map
   * <ul>
   *   <li>0 -> 0</li>
   *   <li>-1 -> 1</li>
   *   <li>1 -> 2</li>
   *   <li>-2 -> 3</li>
   *   <li>2 -> 4</li>
   *   <li>-3 -> 5</li>
   *   <li>...</li>
   * </ul>
   * </p>
   * @param value a number to decode
   * @return resolved by removing the zigzagging
   */
  public static int decodeZigzagInt(int value) {
    // The unsigned shift keeps the top bit as data. The low bit picks the sign: 3 gives 1 ^ -1 =
    // -2, and 4 gives 2 ^ 0 = 2.
    return (value >>> 1) ^ -(value & 1);
  }

  /**
   * Decode an unsigned long into a signed long.
   * @param value a number to decode
   * @return resolved by removing zigzagging
   * @see #decodeZigzagInt(int)
   */
  public static long decodeZigzagLong(long value) {
    // Same mapping as decodeZigzagInt, on 64 bits.
    return (value >>> 1) ^ -(value & 1L);
  }

  public void onReset() {
  }

  public void onDetached() {
  }

  public boolean canScroll() {
    return false;
  }

  public int getScrollOffset(View child) {
    return 0;
  }

  public abstract void onPageSelected(int position);

  public abstract void onFinished();

  public abstract void onError(Exception e, Object image, Object view);

  public boolean hasOverflow() {
    return false;
  }

  public abstract void refresh();

  public void onViewPositioned(View child, int pointerId) {
  }

  public abstract void onViewMoved(View child, int left, int top);

  public abstract void onViewFling(View child, float velocityX, float velocityY);

  public abstract boolean tryCaptureView(View child, int pointerId);

  public abstract int clampViewPositionHorizontal(View child, int position);

  public abstract int clampViewPositionVertical(View child, int position);

  public abstract int getCount();

  public int getFlags() {
    return 0;
  }

  public abstract void setDragEnabled(boolean enabled);

  public abstract void setEdgeSize(int size);

  public abstract void setEdgeDrawable(Drawable drawable);

  public abstract boolean isOpen();

  public boolean isSelectionActive() {
    return false;
  }

  public SessionHandle onCreateSession(K1_2 request) {
    return null;
  }

  public abstract void setFlingEnabled(boolean enabled);

  public abstract void setLabel(CharSequence label);

  public boolean onKeyEvent(KeyEvent event) {
    return false;
  }


  /**
   * A call to set {@link TextView}'s first baseline top to set padding,
   * and make the first baseline top such value to exact match the given height
   * from top which is f.the top of text view.
   *
   * @param value the distance from area content top to first baseline.
   * @see #setLastBaselineToBottomHeight
   */
  public static void setFirstBaselineToTopHeight(
      TextView textView, int value) {
    Checks.checkArgument(value);

    if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
      TextViewApi28.setFirstBaselineToTopHeight(textView, value);
    }
    else {
      Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
      int distanceFromTop;
      if (textView.getIncludeFontPadding()) {
        // top and ascent are negative (above the baseline), so value + distanceFromTop is the
        // padding left over. Example: ascent -15 and value 20 give top padding 5.
        distanceFromTop = fontMetrics.top;
      } else {
        distanceFromTop = fontMetrics.ascent;
      }

      // Smaller values leave the top padding unchanged, because the font alone already reaches
      // that far.
      if (value > Math.abs(distanceFromTop)) {
        textView.setPadding(
            textView.getPaddingLeft(),
            value + distanceFromTop,
            textView.getPaddingRight(),
            textView.getPaddingBottom());
      }
    }
  }

  /**
   * low is checked before high, so if low > high, values below low return low and all others
   * return high.
   */
  public static int clamp(int value, int low, int high) {
    if (value < low) {
      return low;
    }

    if (value > high) {
      return high;
    }

    return value;
  }

  /**
   * Wrap given callback if API level between 26 and 27.
   */
  public static ActionMode.Callback wrapCallback(
      ActionMode.Callback callback, TextView textView) {
    // Only API 26 and 27 get a wrapper. Null and already wrapped callbacks are returned as they
    // are, so a callback is never wrapped twice.
    if (Build.VERSION.SDK_INT >= VERSION_CODES.O &&
        Build.VERSION.SDK_INT <= VERSION_CODES.O_MR1 &&
        !(callback instanceof WrappedCallback) &&
        callback != null) {
      return new WrappedCallback(callback, textView);
    }
    return callback;
  }

  /**
   * Unwrap callback if the given callback is wrapped.
   */
  public static ActionMode.Callback unwrapCallback(
      ActionMode.Callback callback) {
    // Removes a single layer of wrapping. On levels below 26 the callback is returned untouched.
    return (Build.VERSION.SDK_INT >= VERSION_CODES.O) &&
        (callback instanceof WrappedCallback) ?
        ((WrappedCallback) callback).delegate :
        callback;
  }

  /**
   * Logging helpers, only writing when the level is at least {@link #logLevel}.
   */

  public static boolean isLoggable(int logLevel) {
    // Android log levels grow with severity (VERBOSE lowest, ERROR highest), so a message is
    // written when its level is at or above the threshold.
    return TextViewHelper.logLevel <= logLevel;
  }

  public static void logVerbose(String tag, String message) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(tag, message);
    }
  }

  public static void logVerboseWithError(
      String tag, String message, Exception exception) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(tag, message, exception);
    }
  }

  public static void logDebug(String tag, String message) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(tag, message);
    }
  }

  public static void logInfo(String tag, String message) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, message);
    }
  }

  public static void logInfoWithError(String tag, String message, Exception exception) {
    if (isLoggable(Log.INFO)) {
      Log.i(tag, message, exception);
    }
  }

  public static void logWarning(String tag, String message) {
    if (isLoggable(Log.WARN)) {
      Log.w(tag, message);
    }
  }

  public static void logWarningWithError(String tag, String message, Exception exception) {
    if (isLoggable(Log.WARN)) {
      Log.w(tag, message, exception);
    }
  }

  public static void logError(String tag, String message) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, message);
    }
  }

  public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
    if (isLoggable(Log.ERROR)) {
      Log.e(tag, message, throwable);
    }
  }

  public static int roundFloatToInt(float f) {
    // The offset makes the sum positive for inputs above -16384, so the int cast truncates toward
    // minus infinity, and the extra half rounds to the nearest: 2.5 becomes 16387.0, then 3; 2.3
    // becomes 16386.8, then 2; and -2.5 becomes 16382.0, then -2.
    return (int) (f + 16384.5) - 16384;
  }

  public static AppHelper getArrayPool() {
    if (arrayPool == null) {
      arrayPool = new AppHelper(9);
    }
    return arrayPool;
  }

  public static ImageHeaderParser$ImageType getImageType(
      InputStream is, List<ImageTypeParser> parsers,
      ByteArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser$ImageType.UNKNOWN;
    }
    // Each parser reads from the start, which needs mark/reset. Streams without mark support are
    // wrapped so that they have it.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    // Mark limit of 5 MiB, so every parser can read from the start again.
    is.mark(5242880);
    // List order sets the priority: the first type other than UNKNOWN wins. An empty list gives
    // UNKNOWN.
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageTypeParser parser = parsers.get(i);
      try {
        ImageHeaderParser$ImageType type = parser.getType(is);
        if (type != ImageHeaderParser$ImageType.UNKNOWN) {
          return type;
        }
      }
      finally {
        // Reset runs even when a parser throws, so the next parser, or the caller, sees the stream
        // at the marked start.
        is.reset();
      }
    }
    return ImageHeaderParser$ImageType.UNKNOWN;
  }

  public static int getOrientation(
      InputStream is, List<ImageTypeParser> parsers, ByteArrayPool byteArrayPool)
      throws IOException {
    // -1 stands for an unknown orientation.
    if (is == null) {
      return -1;
    }

    // Same wrapping as in getImageType, so reset works after each parser.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    is.mark(5242880);
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageTypeParser parser = parsers.get(i);
      int orientation;
      try {
        orientation = parser.getOrientation(is, byteArrayPool);
      }
      finally {
        // Reset happens before the result is checked, so the stream is back at the mark whether a
        // parser succeeds, fails or throws.
        is.reset();
      }
      // The first orientation other than -1 wins. An empty list gives -1.
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Collects the parameters the given view measures its text with.
   *
   * @param textView the view that contains the text to be measured
   */
  public static TextParams getTextParams(TextView textView) {
    int sdk = Build.VERSION.SDK_INT;
    // From API 28 the platform provides these parameters directly.
    if (sdk >= VERSION_CODES.P) {
      return new TextParams(TextViewApi28.getTextMetricsParams(textView));
    }

    // A separate TextPaint, so the returned parameters do not share the view's paint object.
    TextPaint paint = new TextPaint(textView.getPaint());
    int breakStrategy;
    int hyphenationFrequency;
    if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
      breakStrategy = TextViewApi23.getBreakStrategy(textView);
      hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView);
    } else {
      // Simple break strategy, no hyphenation.
      breakStrategy = 0;
      hyphenationFrequency = 0;
    }

    TextDirectionHeuristic direction;
    // Password text is always laid out left to right, whatever the view's direction settings.
    if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
      direction = TextDirectionHeuristics.LTR;
    }
    else if (sdk >= VERSION_CODES.P
        && (textView.getInputType() & InputType.TYPE_MASK_CLASS)
        == InputType.TYPE_CLASS_PHONE) {
      // Phone numbers follow the direction of the locale's digits.
      int dir =
          Character.getDirectionality(
              TextViewApi28.getDigitStrings(
                  LocaleHelper.getFormatSymbols(textView.getTextLocale()))[0].codePointAt(0));

      switch (dir) {
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
          direction = TextDirectionHeuristics.RTL;
          break;
        default:
          direction = TextDirectionHeuristics.LTR;
      }
    }
    else {
      boolean defaultIsRtl = textView.getLayoutDirection()
          == View.LAYOUT_DIRECTION_RTL;
      // Unknown direction values fall through to first-strong. The view's layout direction picks
      // the fallback used when no strong character is found.
      switch (textView.getTextDirection()) {
        default:
        case View.TEXT_DIRECTION_FIRST_STRONG:
          direction = defaultIsRtl
              ? TextDirectionHeuristics.FIRSTSTRONG_RTL
              : TextDirectionHeuristics.FIRSTSTRONG_LTR;
          break;
        case View.TEXT_DIRECTION_ANY_RTL:
          direction = TextDirectionHeuristics.ANYRTL_LTR;
          break;
        case View.TEXT_DIRECTION_LTR:
          direction = TextDirectionHeuristics.LTR;
          break;
        case View.TEXT_DIRECTION_RTL:
          direction = TextDirectionHeuristics.RTL;
          break;
        case View.TEXT_DIRECTION_LOCALE:
          direction = TextDirectionHeuristics.LOCALE;
          break;
        case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
          direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
          break;
        case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
          direction = TextDirectionHeuristics.FIRSTSTRONG_RTL;
          break;
      }
    }
    return new TextParams(paint, direction, breakStrategy, hyphenationFrequency);
  }
}
