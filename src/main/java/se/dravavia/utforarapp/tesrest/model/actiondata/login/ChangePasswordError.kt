/*
 * Holds a change-password error's result and messages, which other code can read but only this
 * class can set; the constants name two result codes.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login

class ChangePasswordError
{
  var result: String? = null
    private set
  var errorMessage: String? = null
    private set
  var message: String? = null
    private set

  companion object {
    const val OLD_PASSWORD_WRONG = "OLD_PASSWORD_WRONG"
    const val NEW_PASSWORD_INVALID = "NEW_PASSWORD_INVALID"
  }
}
