// Stand-in for androidx PathParser (outside code): SVG path data to a Path, by the framework's parser.
package app.svg;

import android.graphics.Path;
import android.util.PathParser;

public final class SvgPathParser {
    public static Path parse(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
