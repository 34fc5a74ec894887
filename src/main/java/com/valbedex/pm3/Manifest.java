/*
 * Holds the C2D_MESSAGE permission name as a constant.
 */
package com.valbedex.pm3;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valbedex.pm3.permission.C2D_MESSAGE";
    }
}
