// Stand-in for Firebase Analytics' network fetch callback (outside code).
package fetch;

public class FetchCallback {
}
