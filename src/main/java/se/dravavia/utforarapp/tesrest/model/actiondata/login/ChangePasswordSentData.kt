package se.dravavia.utforarapp.tesrest.model.actiondata.login

/**
 * Bundles a user name with the old and new passwords for one change.
 */
data class ChangePasswordSentData(
    val userName: String,
    val oldPassword: String,
    val newPassword: String)
