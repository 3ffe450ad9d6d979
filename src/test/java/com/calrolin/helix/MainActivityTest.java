/*
 * Starts MainActivity under Robolectric, takes its bridge, and asks the bridge's local server to
 * answer a request for the WebView's current URL with "/" appended. It then checks that the served
 * page has the Helix heading and refers to nativeBridge.
 */
package com.calrolin.helix;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launchServesBundledApp() throws Exception {
    // Registers a WebView provider package before the activity is built, so building its WebView
    // finds one.
    ShadowWebView.setCurrentWebViewPackage(new PackageInfo() {{ packageName = "com.android.webview"; versionName = "120"; }});
    var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
    // This proxy implements WebResourceRequest: getUrl gives the page root, and every other method
    // returns an empty HashMap.
    var request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
        (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(bridge.getWebView().getUrl() + "/") : new java.util.HashMap<>());
    var html = new String(bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) request).getData().readAllBytes());
    assertTrue(html.contains("<h1>Helix</h1>") && html.contains("nativeBridge"));
  }
}
