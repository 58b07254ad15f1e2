/*
 * Shares one file through the system chooser, reusing SystemOpenUtil's FileProvider URI and MIME
 * type.
 */
package com.rallalio.biaoge.util;

import android.content.Context;
import android.content.Intent;

/**
 * 通过系统分享面板分享单个文件
 */
public class ShareIntentUtil {

    public static void shareOneFile(Context context, String path, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, SystemOpenUtil.getUri(context, path));
        intent.setType(SystemOpenUtil.getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No FLAG_ACTIVITY_NEW_TASK is added, so pass an Activity context.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
