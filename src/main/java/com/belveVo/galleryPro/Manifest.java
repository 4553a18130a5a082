/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant nested under permission.
 */
package com.belveVo.galleryPro;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.belveVo.galleryPro.permission.C2D_MESSAGE";
    }
}
