// Stand-in for Glide's RequestOptions (outside code).
package app.imaging;

public class LoadOptions extends BaseLoadOptions {
}
