// Stand-in for fetch.FetchCallback (outside code).
package fetch;

public class FetchCallback {
}
