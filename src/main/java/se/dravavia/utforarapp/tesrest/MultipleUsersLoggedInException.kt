/*
 * Defines an unchecked exception that keeps the phone number and names it in its message.
 */
package se.dravavia.utforarapp.tesrest

class MultipleUsersLoggedInException(val phoneNumber: String) :
        RuntimeException("User with phone number: $phoneNumber logged in")
