/*
 * Holds one shared o_2 instance, created when this class initializes.
 */
package app.lazy;

import v8.o_2;

public abstract class DefaultHolder {

    public static final o_2 INSTANCE = new o_2();
}
