package link.zamin.balonet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "link.zamin.balonet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1212530;
  public static final String VERSION_NAME = "12.12.53.0";
  public static final String BRAND = "balonet";
  public static final String BRAND_COLOR = "default";
  public static final String BRAND_STORE = "none";
  public static final String CHANGEABLE_NAME = "balonet";
  public static final Integer[] developers = {1879542906, 115664124, 1107719502, 2081209053, 1540522467, 1773167685, 1063531449,
  1322755869, 799986470};
}
