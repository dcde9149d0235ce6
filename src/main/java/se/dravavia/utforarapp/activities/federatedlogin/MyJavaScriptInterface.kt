package se.dravavia.utforarapp.activities.federatedlogin

import android.webkit.JavascriptInterface

/**
 * Helper class to fetch the result of the login attempt in json format.
 */
class MyJavaScriptInterface(val callback: (json: String) -> Unit) {

    @JavascriptInterface
    fun getHtml(html: String) {
        try {
            val parsedString = html.split(">{")[1].split("}<")[0]
            callback("{$parsedString}")
        } catch(e: Exception) {
            e.printStackTrace()
            callback("")
        }
    }
}
