/*
 * Lists the two scale modes, SCALE_TO_FIT and CROP.
 */
package app.video;

public enum ScaleType {
	SCALE_TO_FIT, CROP
}
