/*
 * Direction of a transaction's amount relative to its account: IN or OUT.
 */
package com.alvotro.manager.account.core.model

enum class TransactionDirection { IN, OUT }
