/*
 * Watches navigation in the sign-in WebView and reports to Callback. Links whose scheme starts
 * with "sveid2fa" go to launchExternalApp instead of loading. A finished page whose URL contains
 * "/samlok" gets script that passes its whole HTML to HtmlViewer.getHtml. Any other finished page
 * hides the progress bar and shows the action bar.
 */
package se.dravavia.utforarapp.activities.federatedlogin

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Custom implementation of WebViewClient.
 */
class FederatedLoginWebViewClient : WebViewClient() {

    companion object {
        private const val SAMLOK_ENDPOINT = "/samlok"
    }

    interface Callback {
        fun showProgressbar()
        fun hideProgressbar()
        fun showActionbar()
        fun launchExternalApp(uri: Uri)
        fun onSslError(error: SslError, onProceed: (proceed: Boolean) -> Unit)
    }

    var callback: Callback? = null

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        // Returning true consumes the navigation, so the WebView does not try to load the special
        // scheme itself.
        if (uri?.scheme?.startsWith("sveid2fa")!!) {
            // Got special schema on callback, try to launch an external app
            callback?.launchExternalApp(uri!!)
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        url?.let {
            if (it.contains(SAMLOK_ENDPOINT)) {
                callback?.showProgressbar()
                // Returning here keeps the progress bar up and skips showing the action bar while
                // the bridge passes the extracted JSON on.
                view?.loadUrl("javascript:HtmlViewer.getHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
                return
            }
            callback?.hideProgressbar()
            callback?.showActionbar()
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
    }
}
