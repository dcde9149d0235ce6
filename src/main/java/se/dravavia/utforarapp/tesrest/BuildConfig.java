package se.dravavia.utforarapp.tesrest;

@SuppressWarnings("UnusedDeclaration")
public final class BuildConfig {
    public static final String VERSION_NAME = "";

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "se.dravavia.utforarapp.tesrest";
    public static final String BUILD_TYPE = "debug";

    public static final int VERSION_CODE = -1;
}
