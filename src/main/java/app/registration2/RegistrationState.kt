/*
 * These are the registration view states: Idle, or Error, whose optional throwable selects between
 * sign-in and alert.
 */
package app.registration2

import app.viewmodel.AccountViewState

sealed interface RegistrationState : AccountViewState {
    object Idle : RegistrationState
    data class Error(val error: Throwable? = null) : RegistrationState {
        override fun toString(): String = "RegistrationState(error=$error)"
    }
}
