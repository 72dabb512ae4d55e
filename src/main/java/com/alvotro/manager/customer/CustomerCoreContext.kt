/*
 * Holds a process-wide CustomerDao factory; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.alvotro.manager.customer

import android.app.Application
import com.alvotro.manager.customer.db.CustomerDao

object CustomerCoreContext {
    lateinit var dao: (Application) -> CustomerDao
}
