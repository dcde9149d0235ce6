/*
 * Kotlin extension helpers that shorten common Android calls. They start activities and services
 * by class, test an Int for zero, write SharedPreferences asynchronously through apply, and switch
 * View visibility.
 */
package se.dravavia.utforarapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView

fun <T> Context.startActivity(activityClass: Class<T>) {
    startActivity(Intent(this, activityClass))
}

fun <T> Context.startService(serviceClass: Class<T>) {
    startService(Intent(this, serviceClass))
}

fun Int.equalToZero(): Boolean = this == 0

/**
 * Runs func on one Editor and calls apply once, so all of its writes are committed together.
 */
inline fun SharedPreferences.edit(func: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.func()
    editor.apply()
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide(){
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Null or empty text hides the view and sets an empty string, so no stale text remains when it is
 * shown again.
 */
fun TextView.setTextOrHideIfNullOrEmpty(newText: String?) {
    val text = if (newText.isNullOrEmpty()) {
        hide()
        ""
    } else {
        show()
        newText
    }
    setText(text)
}
