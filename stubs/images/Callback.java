// Stand-in for Picasso's Callback (outside code).
package images;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
