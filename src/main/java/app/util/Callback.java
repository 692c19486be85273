/*
 * Single-method interface for an action that takes and returns nothing.
 */
package app.util;

public interface Callback {
   void call();
}
