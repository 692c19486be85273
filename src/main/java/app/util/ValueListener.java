/*
 * Single-method interface that receives one Object value and returns nothing.
 */
package app.util;

public interface ValueListener {
   void accept(Object value);
}
