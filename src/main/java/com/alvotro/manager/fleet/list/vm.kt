package com.alvotro.manager.fleet.list

/** Marks the repository operations the view models call; a marker only. */
annotation class vm
