// Stand-in for androidx TextViewCompat's locale helper (compat.LocaleHelper, outside code).
package compat;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public class LocaleHelper {
    public static DecimalFormatSymbols getFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
