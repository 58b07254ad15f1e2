/*
 * Copies files out of the app's assets into local storage and renders the first page of a PDF file
 * to a bitmap. deepFile and doCopy both walk an asset tree recursively, mirroring its folders at
 * the destination. copyAssetAndWrite copies a single asset into the cache directory and reuses a
 * copy already written there. The private stream helpers do the byte copying and closing for
 * doCopy. getPDFBitmap draws page 0 of a PDF at its natural size.
 */
package com.rallalio.biaoge.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    // 递归复制assets目录下的所有文件到指定目录
    public void deepFile(Context context, String oldPath) {

        // A path whose list() is non-empty is treated as a directory: it is created under dataDir
        // and each child is handled recursively. An empty list is treated as a file and copied
        // byte for byte. IOExceptions are printed and swallowed, so a failure stops only the
        // current branch.
        try {
            String[] fileNames = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {
                //说明该文件是个目录需要递归
                //把该文件夹在新的地方创建
                File file = new File(context.getApplicationInfo().dataDir, oldPath);
                file.mkdirs();
                for (String fileName : fileNames) {

                    String fullName = oldPath + "/" + fileName;
                    System.out.println("zhoulc:\t" + fullName);
                    deepFile(context, fullName);

                    // Resets oldPath to the parent of fullName, which is its value before this
                    // iteration, so the next child joins the same folder: "a" plus "x" gives
                    // "a/x", then back to "a".
                    oldPath = fullName.substring(0, fullName.lastIndexOf('/'));
                }
            } else {
                //说明是文件需要复制.
                InputStream is = context.getAssets().open(oldPath);
                // The output mirrors the asset path under dataDir; its folder was created by the
                // mkdirs at the level above.
                FileOutputStream fos = new FileOutputStream(new File(context.getApplicationInfo().dataDir, oldPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                    // buffer字节
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                is.close();// 关闭流
                fos.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //使用AssetManager读出想要的文件
    public static File copyAssetAndWrite(Context context, String fileName) {
        // Returns the copy at the same relative path under the cache dir, or null if any
        // IOException occurs.
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            // fileName may contain subfolders, so the parent folders are created first.
            outFile.getParentFile().mkdirs();
            // An existing file longer than 10 bytes counts as already copied and is returned
            // without reading the asset. A shorter one, such as an empty file, is overwritten. If
            // createNewFile reports false, the file is returned unwritten.
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return outFile;
                }
            } else {
                if (outFile.length() > 10) {//表示已经写入一次
                    return outFile;
                }
            }
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到assets下文件列表
     */
    public static String[] getFilesFromAssets(Context context, String path) {
        // Returns the names directly under path; an empty path lists the assets root. Each name is
        // logged.
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String file : files) {
            Log.e("mxyang", "assets files -- " + file);
        }
        return files;
    }

    /**
     * 获取Assets文件夹下的文件（复制到缓存目录的同名路径）
     *
     * @param name    文件名 包含 路径
     */
    public static File getFileFromAssetsFile(Context context, String name) {
        // Delegates to copyAssetAndWrite, so it follows the same reuse rule and returns null on
        // failure.
        return copyAssetAndWrite(context, name);
    }


    /**
     * 复制assets下的所有文件到指定目录
     *
     * @param assetsPath assets下源文件路径
     * @param desPath    存放的指定文件路径
     */
    public static void doCopy(Context context, String assetsPath, String desPath) throws IOException {
        // Folders are detected by failure: opening a directory entry throws IOException, so the
        // catch creates the matching folder and recurses into it. For example, assetsPath "tpl",
        // desPath "/d" and entry "a.xls" copy "tpl/a.xls" to "/d/a.xls".
        for (String filename : context.getAssets().list(assetsPath)) {
            String infile;
            String outFile;
            outFile = desPath + File.separator + filename;
            infile = assetsPath + File.separator + filename;
            // At the assets root the entry must be opened by its bare name, without a leading
            // separator.
            if (assetsPath.equals("")) {
                infile = filename;
            }
            Log.e("tag", "========= assets: " + assetsPath + "  filename: " + filename + " infile: "
                    + infile + " outFile: " + outFile);
            InputStream input;
            try {
                input = context.getAssets().open(infile);
                copyAndClose(input, new FileOutputStream(outFile));
            } catch (IOException e) {
                e.printStackTrace();
                new File(outFile).mkdir();
                doCopy(context, infile, outFile);//递归调用
            }

        }
    }


    /**
     * Both overloads ignore null and print close failures instead of throwing them.
     */
    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every byte, then closes the input before the output.
     */
    private static void copyAndClose(InputStream input, OutputStream out)
            throws IOException {
        copy(input, out);
        closeQuietly(input);
        closeQuietly(out);
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and writes only the n bytes actually read, so
     * the last partial chunk is not padded.
     */
    private static void copy(InputStream input, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int n;
        while (-1 != (n = input.read(buffer))) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Renders page 0 at its size in points, one pixel per point, into an ARGB_8888 bitmap. An A4
     * page of 595×842 needs about 2 MB. Any exception, such as a missing file or a non-PDF, yields
     * null.
     */
    public static Bitmap getPDFBitmap(String path) {
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path),
                    ParcelFileDescriptor.MODE_READ_ONLY);
            //打开pdf第一页
            PdfRenderer renderer = new PdfRenderer(pfd);
            PdfRenderer.Page page = renderer.openPage(0);
            //创建图片
            int width = page.getWidth();
            int height = page.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A null clip and a null transform render the whole page scaled to the bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page is closed before the renderer because PdfRenderer refuses to close while a
            // page is still open.
            page.close();
            renderer.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
