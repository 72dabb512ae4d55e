/*
 * Builds LoginViewModel for a ViewModelProvider from the repository, token store and application
 * given to the factory.
 */
package com.alvotro.manager.login.login

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.login.core.repository.ILoginRepository
import datastore.TokenDataStore

class LoginViewModelFactory(
    private val repository: ILoginRepository,
    private val tokenDataStore: TokenDataStore,
    private val application: Application,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. Any other class
        // reaches the throw.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(repository, tokenDataStore, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
