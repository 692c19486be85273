// Stand-in for androidx TextViewCompat's API 23 helpers (compat.TextViewApi23, outside code).
package compat;

import android.widget.TextView;

public class TextViewApi23 {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
