/*
 * Holds the app's custom permission names as string constants, so other code can refer to them in
 * one place.
 */
package com.ixlaren.hunter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixlaren.hunter.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.ixlaren.hunter.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.ixlaren.hunter.permission.MIPUSH_RECEIVE";
    }
}
