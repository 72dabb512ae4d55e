/*
 * Stand-in for MPAndroidChart (stubs/chart; the library is not served here): only what the app calls.
 * A chart part that can be switched on or off (description, legend, axes).
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
