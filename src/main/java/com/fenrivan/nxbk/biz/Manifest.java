/*
 * Holds the custom permission string used by the push service.
 */
package com.fenrivan.nxbk.biz;

public final class Manifest {
    public static final class permission {
        public static final String biz = "getui.permission.GetuiService.com.dhcc.nxbk.biz";
    }
}
