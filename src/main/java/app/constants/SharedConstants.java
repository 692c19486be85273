/*
 * Holds one shared Variant instance, built with the argument 1.
 */
package app.constants;

import app.common.Variant;

public abstract class SharedConstants {

  public static final Variant DEFAULT_INSTANCE = new Variant(1);
}
