/*
 * Declares one permission name constant under the app's package.
 */
package com.talritia.ben10familygenius;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.talritia.ben10familygenius.google.permission.C2D_MESSAGE";
   }
}
