/*
 * Covers the federated login from the sign-on page to MainActivity. setUp turns on the server's
 * external authentication, saves phone number, address and port in LoginActivity, and waits for
 * the web view to appear. The test reads the sign-on URL the web view loaded and posts the user's
 * form to the signon endpoint without following the redirect. It then fetches the result page and
 * feeds it to the client's onPageFinished and then to the HtmlViewer interface. The app must end
 * up logged in as the personnel id from that result, having called the federated login API.
 */
package se.dravavia.utforarapp.activities.federatedlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * Federated login: Robolectric's WebView runs no pages, so the test fetches what the WebView would
 * show from the stand-in's sign-on service and hands the pages to the app's WebViewClient and its
 * HtmlViewer bridge, as the WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class FederatedLoginWebViewClientTest {
    /**
     * Started unconfigured with external authentication on; closed in tearDown.
     */
    private LoggedInApp app;
    /**
     * The login activity built in setUp, whose web view the test drives.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.unconfigured();
        app.server.setExternalAuth(true);
        // The login settings are saved; the server tells the app to sign in through its sign-on service.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the first start settle before the form is filled in.
        LoggedInApp.idle();
        ((TextInputLayout) login.findViewById(R.id.phone_nbr_textinput)).getEditText().setText("+46709999999");
        ((TextInputLayout) login.findViewById(R.id.primary_address_textinput)).getEditText().setText(app.server.address());
        ((TextInputLayout) login.findViewById(R.id.primary_port_textinput)).getEditText().setText(String.valueOf(app.server.port()));
        login.findViewById(R.id.save).performClick();
        // Waiting for the webView id makes sure the sign-on page has been asked for before the
        // test reads its URL.
        LoggedInApp.waitUntil(() -> login.findViewById(R.id.webView) != null);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void signOnPageResultLogsIn() throws Exception {
        WebView web = login.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        String signOn = shadow.getLastLoadedUrl();
        // The URL doubles as the assertion message, so a wrong address shows up in the failure.
        assertTrue(signOn, signOn.startsWith(app.server.baseUrl() + "signon?app="));
        assertTrue(fetch(signOn).contains("<form"));

        // The user signs in on the page; the service answers with its result page.
        HttpURLConnection post = (HttpURLConnection) new URL(app.server.baseUrl() + "signon").openConnection();
        // Redirects are not followed, so the Location of the 302 can be read and resolved by hand.
        post.setInstanceFollowRedirects(false);
        // Takes everything after version= to the end of the URL, which relies on version being the
        // last query parameter; 8 is the length of version=.
        String version = signOn.substring(signOn.indexOf("version=") + 8);
        // The Location may be relative, so it is resolved against the server's base URL; a bare
        // path becomes that base URL's host with the path.
        String samlok = new URL(new URL(app.server.baseUrl()), location(post, "username=anna&password=anna123&version="
                + URLEncoder.encode(version, "UTF-8"))).toString();
        String page = fetch(samlok);

        FederatedLoginWebViewClient client = (FederatedLoginWebViewClient) shadow.getWebViewClient();
        // onPageFinished must answer by loading a javascript: URL that calls HtmlViewer.getHtml,
        // which is how the app reads the page's HTML back.
        client.onPageFinished(web, samlok);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:HtmlViewer.getHtml("));
        ((MyJavaScriptInterface) shadow.getJavascriptInterface("HtmlViewer")).getHtml(page);

        assertEquals(MainActivity.class, app.loggedIn(login, "Hemtjänst Norr").getClass());
        // The personnel id comes from the sign-on result, showing the session belongs to the user
        // who signed in.
        assertEquals("p-anna", app.component.session().getPersonnelId());
        assertTrue(app.server.requests.toString().contains("POST /api/login/federated"));
    }

    /**
     * Writes the form as the request body in UTF-8 and returns the redirect target; closing the
     * output stream before getResponseCode completes the request, and any status but 302 fails the
     * test.
     */
    private static String location(HttpURLConnection post, String form) throws IOException {
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    /**
     * Reads the whole response body as UTF-8 text; the try block closes the stream even when
     * reading fails.
     */
    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
