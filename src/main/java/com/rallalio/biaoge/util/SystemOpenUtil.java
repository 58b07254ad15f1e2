/*
 * Turns a file path into a FileProvider content URI and a MIME type for ACTION_VIEW;
 * ShareIntentUtil reuses both helpers.
 */
package com.rallalio.biaoge.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.rallalio.biaoge.BuildConfig;

import java.io.File;

/**
 * 用系统中其他应用打开文件
 */
public class SystemOpenUtil {

    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, path), getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Uri getUri(Context context, String path) {
        // A file outside the provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", new File(path));
    }

    static String getMimeType(String path) {
        // The extension is everything after the last dot: "/x/report.pdf" gives "pdf".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
        // Unknown extensions fall back to the xlsx spreadsheet type.
        return type != null ? type : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    }
}
