// Stand-in for androidx PathParser (pathdata.PathDataParser, outside code): SVG path data to a Path.
package pathdata;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PathDataParser {
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public static Path parse(String data) {
        Path path = new Path();
        ArrayList<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(data);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        char command = 'M', previous = ' ';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                i++;
                if (command == 'Z' || command == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    previous = command;
                    continue;
                }
            }
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0, oy = relative ? y : 0;
            float[] v = new float[7];
            int count = "Hh".indexOf(command) >= 0 || "Vv".indexOf(command) >= 0 ? 1
                    : "CcCc".indexOf(command) >= 0 ? 6 : "SsQq".indexOf(command) >= 0 ? 4 : "Aa".indexOf(command) >= 0 ? 7 : 2;
            if (i + count > tokens.size()) {
                break;
            }
            for (int k = 0; k < count; k++) {
                v[k] = Float.parseFloat(tokens.get(i + k));
            }
            i += count;
            char upper = Character.toUpperCase(command);
            // Any of C, S, Q or T before the command counts as a curve to reflect; androidx
            // PathParser reflects for S only after C or S, and for T only after Q or T.
            boolean smooth = "CcSs".indexOf(previous) >= 0 || "QqTt".indexOf(previous) >= 0;
            switch (upper) {
                case 'M':
                    x = ox + v[0]; y = oy + v[1];
                    path.moveTo(x, y);
                    startX = x; startY = y;
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + v[0]; y = oy + v[1];
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + v[0];
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + v[0];
                    path.lineTo(x, y);
                    break;
                case 'C':
                    path.cubicTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3], ox + v[4], oy + v[5]);
                    controlX = ox + v[2]; controlY = oy + v[3];
                    x = ox + v[4]; y = oy + v[5];
                    break;
                case 'S': {
                    float cx = smooth ? 2 * x - controlX : x, cy = smooth ? 2 * y - controlY : y;
                    path.cubicTo(cx, cy, ox + v[0], oy + v[1], ox + v[2], oy + v[3]);
                    controlX = ox + v[0]; controlY = oy + v[1];
                    x = ox + v[2]; y = oy + v[3];
                    break;
                }
                case 'Q':
                    path.quadTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3]);
                    controlX = ox + v[0]; controlY = oy + v[1];
                    x = ox + v[2]; y = oy + v[3];
                    break;
                case 'T': {
                    float cx = smooth ? 2 * x - controlX : x, cy = smooth ? 2 * y - controlY : y;
                    path.quadTo(cx, cy, ox + v[0], oy + v[1]);
                    controlX = cx; controlY = cy;
                    x = ox + v[0]; y = oy + v[1];
                    break;
                }
                default:
                    arc(path, x, y, ox + v[5], oy + v[6], v[0], v[1], v[2], v[3] != 0, v[4] != 0);
                    x = ox + v[5]; y = oy + v[6];
                    break;
            }
            previous = command;
        }
        return path;
    }

    /** An elliptic arc from (x0, y0) to (x1, y1), by its centre parametrisation. */
    private static void arc(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float angle,
            boolean large, boolean sweep) {
        if (rx == 0 || ry == 0) {
            path.lineTo(x1, y1);
            return;
        }
        double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
        double dx = (x0 - x1) / 2.0, dy = (y0 - y1) / 2.0;
        double x = cos * dx + sin * dy, y = -sin * dx + cos * dy;
        double a = Math.abs(rx), b = Math.abs(ry);
        double scale = x * x / (a * a) + y * y / (b * b);
        if (scale > 1) {
            a *= Math.sqrt(scale);
            b *= Math.sqrt(scale);
        }
        double factor = Math.sqrt(Math.max(0, (a * a * b * b - a * a * y * y - b * b * x * x) / (a * a * y * y + b * b * x * x)));
        if (large == sweep) {
            factor = -factor;
        }
        double cx1 = factor * a * y / b, cy1 = -factor * b * x / a;
        double cx = cos * cx1 - sin * cy1 + (x0 + x1) / 2.0, cy = sin * cx1 + cos * cy1 + (y0 + y1) / 2.0;
        double start = Math.atan2((y - cy1) / b, (x - cx1) / a);
        double end = Math.atan2((-y - cy1) / b, (-x - cx1) / a);
        double delta = end - start;
        if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        } else if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        }
        // Arcs are drawn as line segments of at most pi/8 each; androidx PathParser draws them as
        // cubic Bezier curves.
        int segments = Math.max(1, (int) Math.ceil(Math.abs(delta) / (Math.PI / 8)));
        for (int s = 1; s <= segments; s++) {
            double t = start + delta * s / segments;
            double px = a * Math.cos(t), py = b * Math.sin(t);
            path.lineTo((float) (cos * px - sin * py + cx), (float) (sin * px + cos * py + cy));
        }
    }
}
