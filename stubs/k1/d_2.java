// Stand-in for Glide's Key (outside code, shrunk copy k1.d_2).
package k1;

public interface d_2 {
}
