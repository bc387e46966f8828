package link.zamin.balonet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

  private R() {
  }

  public static final class color {

    private color() {
    }

    public static int ic_launcher_background = 0x7f0601e8;
  }

  public static final class id {

    private id() {
    }

    public static int cancel = 0x7f0a026a;
    public static int hint = 0x7f0a08a0;
    public static int icon = 0x7f0a08b4;
    public static int ok = 0x7f0a0ba1;
    public static int progress_bar = 0x7f0a0c64;
    public static int txt_amount = 0x7f0a1227;
    public static int txt_downloading = 0x7f0a122a;
    public static int version = 0x7f0a125f;
  }

  public static final class layout {

    private layout() {
    }

    public static int activity_updater = 0x7f0d0036;
  }

  public static final class mipmap {

    private mipmap() {
    }

    public static int ic_launcher = 0x7f100004;
    public static int ic_launcher_foreground = 0x7f100005;
    public static int ic_round_launcher = 0x7f100006;
  }

  public static final class string {

    private string() {
    }

    public static int app_name = 0x7f130159;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130241;
    public static int default_web_client_id = 0x7f13029c;
    public static int firebase_database_url = 0x7f130455;
    public static int gcm_defaultSenderId = 0x7f1305ed;
    public static int google_api_key = 0x7f1305ef;
    public static int google_app_id = 0x7f1305f0;
    public static int google_crash_reporting_api_key = 0x7f1305f1;
    public static int google_storage_bucket = 0x7f1305f2;
    public static int project_id = 0x7f130995;
  }

  public static final class style {

    private style() {
    }

    public static int AppTheme = 0x7f140015;
    public static int SplashActivityTheme = 0x7f14022d;
  }
}
