/*
 * Base class for tile layers that draw a grid of map tiles. drawTiles turns a pixel area into a
 * padded range of tile columns and rows and wraps each index into the grid of the whole zoom
 * level. It calls the subclass's onZoomChanged once and then drawTile for every cell, and finally
 * posts a redraw. The same class also holds static helpers that evaluate numeric and string
 * filters into a three-state Boolean. In those results, null means the filter could not be
 * applied.
 */
package app.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.google.android.gms.internal.measurement.B0_2;
import com.google.android.gms.internal.measurement.E0_2;

import common.NullChecks;

import dispatch.DispatchRunnable;

import util.StateMapper;

import filters.FilterLogger;
import filters.FilterSwitchMaps;
import filters.NumberFormats;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.projection.ProjectionUtils;

import tiles.TileKey;

public abstract class TileGridBase {

    public Object topLeft;
    public Object bottomRight;
    public Object center;

    public Serializable tiles;

    /**
     * The no-argument constructor creates the reusable Point fields. The int constructor leaves
     * them null, and drawTiles then uses fresh local Points instead.
     */
    public TileGridBase() {
        topLeft = new Point();
        bottomRight = new Point();
        center = new Point();
        tiles = new ArrayList<>();
    }

    public TileGridBase(int i) {}

    public abstract int getTileSize();
    public abstract boolean isAnimating();
    public abstract boolean isVisible();

    public abstract void onZoomChanged(int px, float zoom);
    public abstract void drawTile(Canvas c, String layer, int px, TileKey key, int x, int y, Rect bounds);

    public void scheduleRedraw() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread. The DispatchRunnable is posted with a 1 ms delay.
        new Handler().postDelayed(new DispatchRunnable(7, this), 1);
    }

    public int drawTiles(Canvas canvas, String layerName, float zoom, int px, Rect area, Rect bounds) {

        // Visible tile range, padded by one tile on each side
        int centerLeft = area.left / ProjectionUtils.TILE_SIZE;
        int centerTop = area.top / ProjectionUtils.TILE_SIZE;
        Point topLeft = (Point) this.topLeft;
        Point topLeftStore = topLeft != null ? topLeft : new Point();
        topLeftStore.x = centerLeft;
        topLeftStore.y = centerTop;
        topLeft = topLeftStore;
        topLeft.offset(-1, -1);

        int centerRight = area.right / ProjectionUtils.TILE_SIZE;
        int centerBottom = area.bottom / ProjectionUtils.TILE_SIZE;
        Point bottomRight = (Point) this.bottomRight;
        Point bottomRightStore = bottomRight != null ? bottomRight : new Point();
        bottomRightStore.x = centerRight;
        bottomRightStore.y = centerBottom;
        bottomRight = bottomRightStore;
        bottomRight.offset(1, 1);

        Point centerStore = this.center != null ? (Point) this.center : new Point();
        centerStore.set((topLeft.x + bottomRight.x) / 2, (topLeft.y + bottomRight.y) / 2);

        // sx is the number of tiles per row at the floored zoom. At zoom 2.7, zoomFloor is 2 and
        // sx is 4.
        int zoomFloor = (int)Math.floor(zoom);
        int sx = 1 << zoomFloor;

        // The subclass is told about the zoom before any tile is drawn, so per-zoom state can be
        // prepared first.
        onZoomChanged(px, zoom);

        for (int y = topLeft.y; y <= bottomRight.y; y++) {
            for (int x = topLeft.x; x <= bottomRight.x; x++) {
                // Wrapping lets padded or off-map positions reuse real tiles. With sx 4, column -1
                // maps to 3 and column 5 maps to 1. The unwrapped x and y still go to drawTile for
                // placement.
                int yRemainder = MapUtils.wrapIndex(y, sx);
                int xRemainder = MapUtils.wrapIndex(x, sx);

                TileKey key = new TileKey(layerName, zoomFloor, xRemainder, yRemainder);
                drawTile(canvas, layerName, px, key, x, y, bounds);
            }
        }

        scheduleRedraw();

        // The result is the product of the row span and the column span, measured as the
        // differences between the padded corners.
        return (bottomRight.y - topLeft.y) * (bottomRight.x - topLeft.x);
    }

    // Filter evaluation helpers

    public static Boolean negateBoolean(Boolean originalResult, boolean negative) {
        // A null result passes through unchanged. Otherwise negative flips it: true with negative
        // true gives false, and false with negative false stays false.
        if (originalResult == null) {
            return null;
        } else {
            return negative != originalResult;
        }
    }

    public static Boolean evaluateLongFilter(long value, B0_2 filter) {
        // A long is widened to BigDecimal with zero precision, so equality must be exact. A
        // NumberFormatException becomes null rather than being thrown.
        try {
            return evaluateNumberFilter(new BigDecimal(value), filter, 0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Evaluates a number against a numeric filter.
     *
     * @param numericResult the value to test
     * @param predicate     the filter to evaluate
     * @param precision     tolerance for equality checks; values within twice this distance match,
     *                      0 requires an exact match
     * @return {@code true} or {@code false} for the filter result, {@code null} when the filter
     * is not set or holds an invalid number.
     */
    public static Boolean evaluateNumberFilter(BigDecimal numericResult, B0_2 predicate, double precision) {
        NullChecks.checkNotNull(predicate);

        // Code 5 is the two-bound comparison, which needs both bound flags. Every other code needs
        // the single-value flag. An unset filter or code 1 yields null.
        if (!predicate.x() || predicate.r() == 1) {
            return null;
        }

        if (predicate.r() == 5) {
            if (!predicate.B() || !predicate.A()) {
                return null;
            }
        } else {
            if (!predicate.y()) {
                return null;
            }
        }

        // The comparison code is read once so that later checks do not depend on predicate.r()
        // returning the same value again.
        final int predicateComparison = predicate.r();

        BigDecimal topValue = null;
        BigDecimal bottomValue = null;
        BigDecimal number = null;

        if (predicate.r() == 5) {
            // The bound strings are checked with isNumeric before parsing. The catch still covers
            // any strings that pass that check but that BigDecimal rejects.
            if (!NumberFormats.isNumeric(predicate.v()) || !NumberFormats.isNumeric(predicate.u())) {
                return null;
            }

            try {
                bottomValue = new BigDecimal(predicate.v());
                topValue = new BigDecimal(predicate.u());
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            if (!NumberFormats.isNumeric(predicate.t())) {
                return null;
            }

            try {
                number = new BigDecimal(predicate.t());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        if (predicateComparison == 5) {
            if (bottomValue == null) {
                return null;
            }
        } else {
            if (number == null) {
                return null;
            }
        }

        // The case labels are not the raw comparison codes. The code is mapped through StateMapper
        // and then looked up in the numberOperators table.
        switch (FilterSwitchMaps.numberOperators[StateMapper.toState(predicateComparison)]) {
            case 1:
                if (number != null) {
                    return numericResult.compareTo(number) < 0;
                }
                break;
            case 2:
                if (number != null) {
                    return numericResult.compareTo(number) > 0;
                }
                break;
            case 3:
                if (number != null) {
                    if (precision != 0) {
                        // The bounds are exclusive on both sides. For number 10 and precision 0.5,
                        // the value must lie strictly between 9 and 11, so 9 itself fails.
                        return numericResult.compareTo(number.subtract(new BigDecimal(precision).multiply(new BigDecimal(2)))) > 0
                                && numericResult.compareTo(number.add(new BigDecimal(precision).multiply(new BigDecimal(2)))) < 0;
                    }
                    return numericResult.compareTo(number) == 0;
                }
                break;
            case 4:
                if (bottomValue == null) {
                    return null;
                }
                // Both bounds are inclusive, so a value equal to bottomValue or topValue matches.
                return numericResult.compareTo(bottomValue) >= 0 && numericResult.compareTo(topValue) <= 0;
        }

        return null;
    }

    public static Boolean evaluateStringFilter(String stringValue, E0_2 predicate, FilterLogger logger) {
        NullChecks.checkNotNull(predicate);

        if (stringValue == null) {
            return null;
        }

        // A null input value, an unset filter or code 1 all yield null before any other work.
        if (!predicate.z() || predicate.s() == 1) {
            return null;
        }

        if (predicate.s() == 7) {
            if (predicate.r() == 0) {
                return null;
            }
        } else {
            if (!predicate.y()) {
                return null;
            }
        }

        final int predicateComparison = predicate.s();
        final boolean matchCase = predicate.w();
        // Without matchCase, the comparison value is upper-cased in the English locale. Codes 2
        // and 7 keep their original text: code 2 because it is a regex pattern, and code 7 because
        // it uses the list.
        final String comparisonValue = (!matchCase && predicateComparison != 2 && predicateComparison != 7) ?
                predicate.u().toUpperCase(Locale.ENGLISH) :
                predicate.u();
        List<String> collection;
        if (predicate.r() == 0) {
            collection = null;
        } else {
            collection = (List<String>) predicate.v();
            if (!matchCase) {
                // The list is copied with every item upper-cased, so list membership ignores case
                // in the same way as the upper-cased input value.
                ArrayList<String> upperCollection = new ArrayList<>(collection.size());
                for (String item : collection) {
                    upperCollection.add(item.toUpperCase(Locale.ENGLISH));
                }
                collection = Collections.unmodifiableList(upperCollection);
            }
        }

        // A pattern exists only for code 2. Any other code that maps to the regex case therefore
        // returns null.
        final String pattern = (predicateComparison != 2) ? null : comparisonValue;
        if (predicateComparison == 7) {
            if (collection == null || collection.isEmpty()) {
                return null;
            }
        } else {
            if (comparisonValue == null) {
                return null;
            }
        }

        // The input value gets the same upper-casing as the comparison value. The regex code is
        // skipped because it uses the case-insensitive flags instead.
        if (!matchCase && predicateComparison != 2) stringValue = stringValue.toUpperCase(Locale.ENGLISH);
        switch (FilterSwitchMaps.stringOperators[StateMapper.toState(predicateComparison)]) {
            case 1:
                if (pattern == null) {
                    return null;
                }else{
                    int flags = 0;
                    // UNICODE_CASE is added so that case folding also covers characters outside
                    // ASCII.
                    if(!matchCase){
                        flags |= Pattern.CASE_INSENSITIVE;
                        flags |= Pattern.UNICODE_CASE;
                    }
                    try {
                        return Pattern.compile(pattern, flags).matcher(stringValue).matches();
                    }catch (PatternSyntaxException pse){
                        // An invalid pattern is logged and then yields null, so a bad filter does
                        // not throw out of the evaluator.
                        logger.errors.log(pattern,"Invalid regular expression in REGEXP audience filter. expression");
                        return null;
                    }

                }
            case 2:
                return stringValue.startsWith(comparisonValue);
            case 3:
                return stringValue.endsWith(comparisonValue);
            case 4:
                return stringValue.contains(comparisonValue);
            case 5:
                return stringValue.equals(comparisonValue);
            case 6:
                if (collection == null) {
                    return null;
                }
                return collection.contains(stringValue);
        }
        return null;
    }

}
