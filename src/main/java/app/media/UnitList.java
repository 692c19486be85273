/*
 * Adds nothing to ArrayList; it only gives a separate named list type.
 */
package app.media;

import java.util.ArrayList;

public final class UnitList extends ArrayList {
}
