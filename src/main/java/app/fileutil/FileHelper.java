/*
 * Turns file-system paths into FileInfo records, tests names for a RAR extension and opens files
 * in other apps. createFileInfo fills a FileInfo from a File and counts a folder's entries, either
 * through the document-tree helpers in FileUtils or by plain File listing. openFile picks a MIME
 * type from the file name, shares the file through a FileProvider content URI and starts a viewer;
 * APK files go to installPackage instead. installPackage ignores its failures, isSupportedArchive
 * answers false and openFile shows a toast.
 */
package app.fileutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import fileextractor.unzip.archiver.rarfile.AppOpenManager;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import files.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import types.FileType;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class FileHelper {
    public static final String[] ARCHIVE_EXTENSIONS = {"rar", "RAR"};

    /**
     * Builds a FileInfo for the path str; a null path throws from checkNotNull. A directory gets
     * score 100, type FOLDER_EMPTY and a child count. Anything else gets score 10, its length and
     * its modification time. Passing true for z also counts entries whose names start with a dot.
     */
    public static final FileInfo createFileInfo(Context context, String str, boolean z) {
        int i;
        FileInfo fileInfo = new FileInfo();
        Intrinsics.checkNotNull(str);
        File file = new File(str);
        fileInfo.setFileName(file.getName());
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
        fileInfo.setFilePath(absolutePath);
        // A path that doesn't exist is not a directory, so it takes the file branch, where
        // File.length and lastModified both return 0.
        if (file.isDirectory()) {
            fileInfo.setFolder(true);
            fileInfo.setFileType(FileType.FOLDER_EMPTY);
            fileInfo.setFileModified(file.lastModified());
            fileInfo.setScore(100);
            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "path");
            // Paths that FileUtils marks as using the document tree are counted through their tree
            // URI rather than File listing. A tree URI equal to Uri.EMPTY gives a count of 0
            // without any query.
            if (FileUtils.usesDocumentTree(context, path)) {
                String path2 = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path2, "path");
                Uri parse = Uri.parse(FileUtils.getTreeUriString(context, path2));
                Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
                if (!Intrinsics.areEqual(parse, Uri.EMPTY)) {
                    String documentId = FileUtils.getDocumentId(context, path2);
                    i = FileUtils.countChildren(context, FileUtils.getDocumentPath(context, path2), parse, documentId, z);
                } else {
                    i = 0;
                }
            } else {
                try {
                    File[] listFiles = file.listFiles();
                    // listFiles returns null when the directory can't be read or an I/O error
                    // occurs, and that counts as 0 children.
                    if (listFiles != null) {
                        ArrayList arrayList = new ArrayList();
                        for (File file2 : listFiles) {
                            // Example: for the entries "a.txt", ".nomedia" and "b", z false gives
                            // a count of 2 and z true gives 3.
                            if (z || !StringsKt.startsWith(file2.getName(), '.', false)) {
                                arrayList.add(file2);
                            }
                        }
                        i = arrayList.size();
                    } else {
                        i = 0;
                    }
                } catch (Exception unused) {
                    i = 0;
                }
            }
            fileInfo.setSubCount(i);
        } else {
            fileInfo.setScore(10);
            fileInfo.setFileLength(file.length());
            fileInfo.setFileModified(file.lastModified());
        }
        return fileInfo;
    }

    /**
     * The extension is everything after the last dot. It is lowercased with the default locale and
     * compared with each ARCHIVE_EXTENSIONS entry. Any exception, including one from a null file,
     * gives false.
     */
    public static final boolean isSupportedArchive(File file) {
        try {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "fileName");
            // A name with no dot has lastIndexOf -1, so the whole name is used. Example:
            // "backup.part1.RAR" yields "rar" and returns true.
            String substring = name.substring(name.lastIndexOf(".") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerCase = substring.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            // The bound 2 is the length of ARCHIVE_EXTENSIONS, so changing that array means
            // changing this bound too.
            for (int i = 0; i < 2; i++) {
                if (Intrinsics.areEqual((Object) lowerCase, (Object) ARCHIVE_EXTENSIONS[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Sends an INSTALL_PACKAGE intent with a content URI from the FileProvider whose authority is
     * the app's package name. That provider must cover the file's directory, or getUriForFile
     * throws. Every failure, including having no activity to handle the intent, is swallowed.
     */
    public static final void installPackage(File file, Context context) {
        try {
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setData(FileProvider.getUriForFile(context, context.getPackageName(), file));
            // setFlags(1) replaces all flags with FLAG_GRANT_READ_URI_PERMISSION, so the receiving
            // app can read the content URI.
            intent.setFlags(1);
            context.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public static final void openFile(File file, Context context, Activity activity) {
        // Sets AppOpenManager.isAdDisabled to true after 1000 ms on the calling thread's Looper.
        // This happens even when opening the file fails. new Handler() needs a Looper on the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    AppOpenManager.isAdDisabled = true;
                } catch (Exception unused) {
                }
            }
        }, 1000);
        try {
            // Names ending in ".apk" or ".APK" go to installPackage and return early, so the
            // activity argument isn't used for them.
            if (StringsKt.endsWith(file.getName().toString(), ".apk", false) || StringsKt.endsWith(file.getName().toString(), ".APK", false)) {
                installPackage(file, context);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(1);
            if (StringsKt.endsWith(file.getName().toString(), ".doc", false) || StringsKt.endsWith(file.getName().toString(), ".docx", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/msword");
            } else if (StringsKt.endsWith(file.getName().toString(), ".pdf", false) || StringsKt.endsWith(file.getName().toString(), ".PDF", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/pdf");
            } else if (StringsKt.endsWith(file.getName().toString(), ".ppt", false) || StringsKt.endsWith(file.getName().toString(), ".pptx", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/vnd.ms-powerpoint");
            } else if (StringsKt.endsWith(file.getName().toString(), ".xls", false) || StringsKt.endsWith(file.getName().toString(), ".xlsx", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/vnd.ms-excel");
            } else if (StringsKt.endsWith(file.getName().toString(), ".zip", false) || StringsKt.endsWith(file.getName().toString(), ".rar", false)) {
                // zip and rar share one branch. The second test picks application/zip for ".zip"
                // and application/x-rar-compressed for ".rar".
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), StringsKt.endsWith(file.getName().toString(), ".zip", false) ? "application/zip" : "application/x-rar-compressed");
            } else if (StringsKt.endsWith(file.getName().toString(), ".rtf", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "application/rtf");
            } else if (StringsKt.endsWith(file.getName().toString(), ".wav", false) || StringsKt.endsWith(file.getName().toString(), ".mp3", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "audio/x-wav");
            } else if (StringsKt.endsWith(file.toString(), ".pcm", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "audio/x-wav");
            } else if (StringsKt.endsWith(file.getName().toString(), ".gif", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "image/gif");
            } else if (StringsKt.endsWith(file.getName().toString(), ".jpg", false) || StringsKt.endsWith(file.getName().toString(), ".jpeg", false) || StringsKt.endsWith(file.getName().toString(), ".png", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "image/*");
            } else if (StringsKt.endsWith(file.getName().toString(), ".txt", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "text/plain");
            } else if (StringsKt.endsWith(file.getName().toString(), ".3gp", false) || StringsKt.endsWith(file.getName().toString(), ".mpg", false) || StringsKt.endsWith(file.getName().toString(), ".mpeg", false) || StringsKt.endsWith(file.getName().toString(), ".mpe", false) || StringsKt.endsWith(file.getName().toString(), ".mp4", false) || StringsKt.endsWith(file.getName().toString(), ".avi", false)) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "video/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), "*/*");
            }
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            // The intent is started only through a non-null activity, with request code 1299
            // returned to that activity's onActivityResult. With a null activity the intent is
            // built and then dropped.
            if (activity != null) {
                activity.startActivityForResult(intent, 1299);
            }
        } catch (Exception unused2) {
            // Reached when getUriForFile rejects a file outside the provider's configured paths,
            // or when no app handles the intent.
            Toast.makeText(context, "Unable to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
