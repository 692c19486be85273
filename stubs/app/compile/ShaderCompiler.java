// Stand-in for RxJava global error hook (outside code).
package app.compile;

public final class ShaderCompiler {
    public static void onError(Throwable error) {
        error.printStackTrace();
    }
}
