/*
 * Single-method interface that maps one Object input to an Object result.
 */
package app.util;

public interface Transformer {
   Object transform(Object input);
}
