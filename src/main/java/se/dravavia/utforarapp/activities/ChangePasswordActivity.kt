/*
 * Screen where the user changes their password. A click first validates the three fields locally.
 * It then posts the change through RestDataPoster. On success the new password is stored in the
 * session and the screen is left. On failure the server's JSON error body is shown. The
 * subscription is kept in a field so that onPause can dispose it.
 */
package se.dravavia.utforarapp.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.activities.base.BaseActivity
import se.dravavia.utforarapp.network.RestDataPoster
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ChangePasswordError

class ChangePasswordActivity : BaseActivity() {

    /**
     * Holds the in-flight request so that onPause can dispose it. Disposing drops a result that
     * arrives after the screen is paused.
     */
    var subscribe: Disposable? = null

    override fun toString(): String {
        return "Change Password Activity"
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_change_password)
        val oldPasswordTextView = findViewById<EditText>(R.id.et_old_pass)
        val newPasswordTextView = findViewById<EditText>(R.id.et_new_pass)
        val confirmPasswordTextView = findViewById<EditText>(R.id.et_conf_pass)
        val emptyText = getText(R.string.password_empty)
        val passMatch = getText(R.string.password_match)

        findViewById<View>(R.id.btn_change_pass).setOnClickListener {
            val oldPass = oldPasswordTextView.text?.toString()
            val newPass = newPasswordTextView.text?.toString()
            val confPass = confirmPasswordTextView.text?.toString()

            // The checks run in field order, and only the first failing field gets an error. With
            // an empty old password and a mismatch elsewhere, only the old-password field is
            // flagged.
            if (oldPass.isNullOrEmpty()) {
                oldPasswordTextView.error = emptyText
                return@setOnClickListener
            }

            if (newPass.isNullOrEmpty()) {
                newPasswordTextView.error = emptyText
                return@setOnClickListener
            }

            if (confPass.isNullOrEmpty()) {
                confirmPasswordTextView.error = emptyText
                return@setOnClickListener
            }

            // This runs only after both fields are non-empty, so a mismatch error never hides an
            // empty-field error.
            if (newPass != confPass) {
                confirmPasswordTextView.error = passMatch
                return@setOnClickListener
            }

            val app = application as TESApp
            val component = app.component()
            val gson = Gson()
            val restDataPoster: RestDataPoster = component.restDataPoster()

            subscribe = restDataPoster.changePassword(oldPass, newPass)
            .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The session keeps the new password only after the server accepts the
                        // change.
                        mSession.updatePassword(newPass)
                        success(R.string.change_password_success)
                        leaveView()
                    }) { throwable ->
                        val e = throwable as? HttpException
                        val body = e?.response()?.errorBody()
                        val errorResponse = body?.string()
                        // A body that is not valid JSON for ChangePasswordError becomes null
                        // instead of crashing the error handler.
                        val error: ChangePasswordError? = try {
                            gson.fromJson(errorResponse, ChangePasswordError::class.java)
                        } catch (ex: JsonParseException) {
                            null
                        }
                        when {
                            // The message field takes precedence. Only when it is null are
                            // errorMessage and the result codes used to decide which fields to
                            // clear.
                            error?.message!=null -> error(error.message!!)
                            error?.errorMessage!=null -> {
                                error(error.errorMessage!!)

                                if ("NEW_PASSWORD_INVALID" == error.result) {
                                    newPasswordTextView.setText("")
                                    confirmPasswordTextView.setText("")
                                }

                                if ("OLD_PASSWORD_WRONG" == error.result) {
                                    oldPasswordTextView.setText("")
                                }
                            }
                            else ->
                                error(R.string.change_password_failed)
                        }

                    }


        }
    }

    override fun onBackPressed() {
        leaveView()
    }

    /**
     * The user goes to the main screen when a session exists. Otherwise the activity simply
     * finishes.
     */
    fun leaveView() {
        val component = (application as TESApp).component()
        val cargo = component.session().hasSession()
        if (cargo) {
            component.moduleNavigation().startMainActivity(this)
        } else {
            finish()
        }
    }

    /**
     * Disposing here means leaving or pausing the screen mid-request discards the outcome. In that
     * case the success path never updates the session.
     */
    public override fun onPause() {
        super.onPause()

        if(subscribe != null){
            subscribe?.dispose()
        }
    }

    companion object {

        @JvmStatic
        fun starter(context: Context) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
