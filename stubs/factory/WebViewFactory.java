// Stand-in for the framework's hidden android.webkit.WebViewFactory (factory.WebViewFactory, outside
// code): only its class is used, as the lock around web view creation.
package factory;

public final class WebViewFactory {
    private WebViewFactory() {
    }
}
