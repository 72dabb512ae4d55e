package com.alvotro.manager.app

object Config {
    /**
     * Declared var, so code can reassign the base URL at runtime.
     * The system property app.api.url, when set, takes its place (runs and tests point it at the stand-in).
     */
    var API_BASE_URL = "https://api.backend.example"
        get() = System.getProperty("app.api.url") ?: field

    /**
     * LAN server that ContextInit probes first; the system property app.lan.url, when set, takes its place.
     */
    var LAN_BASE_URL = "http://192.168.3.83:16001"
        get() = System.getProperty("app.lan.url") ?: field
}
