/*
 * Shares one CallbackAdapter, built with value 0, as a static default.
 */
package app.util;

public abstract class Constants {
   public static final CallbackAdapter DEFAULT = new CallbackAdapter(0);
}
