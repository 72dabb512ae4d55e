package com.alvotro.manager.app

object Config {
    /**
     * Declared var, so code can reassign the base URL at runtime.
     */
    var API_BASE_URL = "https://api.backend.example"
}
