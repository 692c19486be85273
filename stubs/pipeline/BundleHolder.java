// Stand-in for AndroidAsync PushParser value callback (outside code).
package pipeline;

public class BundleHolder {
}
