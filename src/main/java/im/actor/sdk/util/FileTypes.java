/*
 * Maps a file extension to one of the negative type codes declared here. Matching ignores case,
 * and null or any unlisted extension gives TYPE_UNKNOWN.
 */
package im.actor.sdk.util;

import java.util.Locale;

/**
 * The kind of a file by its extension, as the codes the file icons are chosen by
 * (LayoutUtil.formatFileThumb): audio -1, picture -2, document -3, rar -4, video -5, apk -6,
 * zip -7, spreadsheet -8, presentation -9, csv -10, htm -11, html -12, pdf -13, and 0 for
 * anything else.
 */
public class FileTypes {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_MUSIC = -1;
    public static final int TYPE_PICTURE = -2;
    public static final int TYPE_DOC = -3;
    public static final int TYPE_RAR = -4;
    public static final int TYPE_VIDEO = -5;
    public static final int TYPE_APK = -6;
    public static final int TYPE_ZIP = -7;
    public static final int TYPE_XLS = -8;
    public static final int TYPE_PPT = -9;
    public static final int TYPE_CSV = -10;
    public static final int TYPE_HTM = -11;
    public static final int TYPE_HTML = -12;
    public static final int TYPE_PDF = -13;

    public static int getType(String ext) {
        if (ext == null) {
            return TYPE_UNKNOWN;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so "PDF" still matches
        // "pdf" under a locale whose lowercase of "I" differs.
        switch (ext.toLowerCase(Locale.ROOT)) {
            // The extension is matched without a leading dot, so ".mp3" falls to the default and
            // gives 0.
            case "mp3": case "m4a": case "aac": case "ogg": case "oga": case "opus": case "wav": case "flac": case "amr":
                return TYPE_MUSIC;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return TYPE_PICTURE;
            case "doc": case "docx": case "txt": case "rtf": case "odt":
                return TYPE_DOC;
            case "rar":
                return TYPE_RAR;
            case "mp4": case "3gp": case "mkv": case "avi": case "mov": case "webm":
                return TYPE_VIDEO;
            case "apk":
                return TYPE_APK;
            // The archive formats 7z, tar and gz share the zip code; only rar has its own.
            case "zip": case "7z": case "tar": case "gz":
                return TYPE_ZIP;
            // The open document formats ods, odp and odt (above) are grouped with the spreadsheet,
            // presentation and document families.
            case "xls": case "xlsx": case "ods":
                return TYPE_XLS;
            case "ppt": case "pptx": case "odp":
                return TYPE_PPT;
            case "csv":
                return TYPE_CSV;
            // htm and html are given separate codes.
            case "htm":
                return TYPE_HTM;
            case "html":
                return TYPE_HTML;
            case "pdf":
                return TYPE_PDF;
            default:
                return TYPE_UNKNOWN;
        }
    }
}
