package vn.mk.libotpprivate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "vn.mk.libotpprivate";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "LVPB";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    
    public static final String PKG_NAME1 = "vn.b.token.e.h";
    public static final String PKG_NAME2 = "vn.lvpb.token.pswview.PinPwdView";

}
