package com.google.code.microlog4android.config;

import android.content.Context;

/**
 * Stand-in for the microlog4android logging library (not served by any registry).
 * getConfigurator returns an instance whose configure() does nothing.
 */
public class PropertyConfigurator {

    private PropertyConfigurator() {
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator();
    }

    public void configure() {
    }
}
