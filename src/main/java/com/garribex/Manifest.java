/*
 * Defines the app's custom permission name as a string constant.
 */
package com.garribex;

public final class Manifest {
    public static final class permission {
        public static final String garribex = "getui.permission.GetuiService.com.garribex";
    }
}
