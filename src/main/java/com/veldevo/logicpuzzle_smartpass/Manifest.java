/*
 * Exposes one permission name, prefixed with this package, as a constant string.
 */
package com.veldevo.logicpuzzle_smartpass;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "com.veldevo.logicpuzzle_smartpass.permission.C2D_MESSAGE";
    }
}
