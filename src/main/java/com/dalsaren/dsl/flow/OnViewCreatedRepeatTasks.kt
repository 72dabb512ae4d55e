/*
 * Gathers suspend tasks through chained task calls, then passes them to launchTasksOnStarted on a
 * fragment or activity and clears the list, so a later launch sees none of them.
 */
package com.dalsaren.dsl.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class OnViewCreatedRepeatTasks {
    private val tasks: MutableList<suspend () -> Unit> = mutableListOf()

    fun task(task: suspend () -> Unit) = this.apply { tasks.add(task) }

    fun launchInFragment(fragment: Fragment) {
        fragment.launchTasksOnStarted(*tasks.toTypedArray())
        tasks.clear()
    }

    fun launchInActivity(activity: AppCompatActivity) {
        activity.launchTasksOnStarted(*tasks.toTypedArray())
        tasks.clear()
    }
}
