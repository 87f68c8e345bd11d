/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.d3p.menyoshi2_en;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.d3p.menyoshi2_en.permission.C2D_MESSAGE";
    }
}
