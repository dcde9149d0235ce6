/*
 * Runs a federated sign-in inside a WebView and turns its outcome into calls on
 * FederatedLoginCallback. setupWebView turns on JavaScript, clears cache, history, form data and
 * cookies, loads the sign-on URL built from the app settings, and registers a JavaScript bridge
 * named HtmlViewer. The WebView client reports page events through the lazily built adapter. When
 * the final page hands its JSON to the bridge, the lambda sorts it by substring and calls one of
 * the finish methods. federatedLoginCallback is read anew at each event, so events that arrive
 * while it is null are dropped.
 */
package se.dravavia.utforarapp.activities.federatedlogin

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

import com.google.gson.Gson

import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.tesrest.error.ApiError
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginError
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData
import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler
import se.dravavia.utforarapp.utils.Utility
import se.dravavia.utforarapp.views.helpers.TESDialog

class FederatedLoginUtil(val context: Context,
                         val webView: WebView) {

    /**
     * Implemented by the host screen; every outcome of the sign-in reaches it through these
     * methods, with failures given as string resource ids.
     */
    interface FederatedLoginCallback {
        fun onShowActionbar()
        fun onDisplayProgressbar(display: Boolean)
        fun onLaunchExternalApp(uri: Uri)
        fun onFinishWithSuccessResult(loginData: LoginReceivedData)
        fun onFinishWithFailureResult(message: Int)
        fun onFinishWithVersionOutdated(loginError: ApiError)
        fun onLeaveView()
    }

    companion object {
        private const val STATUS_MSG_OK = "OK"
        private const val STATUS_MSG_USER_NOT_FOUND = "UserNotFound"
    }

    /**
     * Built on first access in setupWebView; each method forwards to federatedLoginCallback as it
     * is at call time, so a callback set after setup still gets the events.
     */
    private val webViewClient: FederatedLoginWebViewClient by lazy {
        FederatedLoginWebViewClient().apply {
            callback = object : FederatedLoginWebViewClient.Callback {
                override fun showProgressbar() {
                    federatedLoginCallback?.onDisplayProgressbar(true)
                }

                override fun hideProgressbar() {
                    federatedLoginCallback?.onDisplayProgressbar(false)
                }

                override fun showActionbar() {
                    federatedLoginCallback?.onShowActionbar()
                }

                override fun launchExternalApp(uri: Uri) {
                    federatedLoginCallback?.onLaunchExternalApp(uri)
                }

                override fun onSslError(error: SslError, onProceed: (proceed: Boolean) -> Unit) {

                    TESDialog(context).apply {
                        setTitle(R.string.external_login)
                        setContent(R.string.leaving_the_app)
                        setPrimaryButton(R.string.yes, object : View.OnClickListener {
                            override fun onClick(it: View?) {
                                onProceed(true)
                            }
                        })
                        // Cancelling both refuses to proceed and asks the host to leave the view.
                        setCancelButton(R.string.cancel, object : TESDialog.DialogCancelListener {
                            override fun onDialogCancel() {
                                onProceed(false)
                                federatedLoginCallback?.onLeaveView()
                            }
                        })
                    }.show()
                }
            }
        }
    }

    var federatedLoginCallback: FederatedLoginCallback? = null

    fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = false
        webView.webViewClient = webViewClient
        // Runs before loadUrl so the sign-on page starts without cookies or a cached session from
        // an earlier login.
        clearWebViewSessionData()
        webView.loadUrl(getFederatedLoginUrl())
        // The name "HtmlViewer" must match the object that the client's injected script calls. The
        // bridge passes "{...}" JSON, or an empty string when extraction failed; an empty string
        // matches no branch and ends as a connection failure.
        webView.addJavascriptInterface(MyJavaScriptInterface { jsonResult ->
            when {
                // These are plain substring tests, checked in this order, so a result containing
                // "OK" anywhere wins over the later cases; only "OutdatedVersion" ignores case.
                jsonResult.contains(STATUS_MSG_OK) -> {
                    finishWithSuccessResult(jsonResult)
                }

                jsonResult.contains(STATUS_MSG_USER_NOT_FOUND) -> {
                    finishWithUserNotFoundResult()
                }

                jsonResult.contains("OutdatedVersion", true) -> {
                    finishWithVersionOutdated(jsonResult)
                }

                else -> {
                    finishWithFailureResult()
                }
            }
        }, "HtmlViewer")
    }

    private fun getFederatedLoginUrl(): String {
        val appSettings = TESApp.staticComponent().applicationSettings()
        val appName = Utility.getAppName()
        val appVersion = Utility.getAppVersion()
        val baseUrl = appSettings.signOnServiceLocation
        // For example, base location S, app name N and version V give "S?app=N&version=V"; the
        // values are inserted as they are.
        return "$baseUrl?app=$appName&version=$appVersion"
    }

    private fun finishWithSuccessResult(json: String) {
        val gson = Gson()
        val loginData = gson.fromJson(json, LoginReceivedData::class.java)
        federatedLoginCallback?.onFinishWithSuccessResult(loginData)
    }

    private fun finishWithUserNotFoundResult() {
        federatedLoginCallback?.onFinishWithFailureResult(R.string.user_not_found)
    }

    private fun finishWithFailureResult() {
        federatedLoginCallback?.onFinishWithFailureResult(R.string.lock_action_status_code_connection_failed)
    }

    /**
     * Parse the json containing version error and finish with callback.
     */
    private fun finishWithVersionOutdated(json: String) {

        val loginError = Gson().fromJson(json, ApiError::class.java)
        // The same JSON is parsed a second time as LoginError with TesServiceHandler's Gson and
        // attached as the error details.
        loginError.details = TesServiceHandler.getGson().fromJson(json, LoginError::class.java)
        federatedLoginCallback?.onFinishWithVersionOutdated(loginError)
    }

    /**
     * Clear all previous cache, session cookies and session data.
     */
    private fun clearWebViewSessionData() {
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        clearCookies()
    }

    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // Removal is asynchronous and given no completion callback; flush writes the cookie store
        // to persistent storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
