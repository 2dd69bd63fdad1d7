/*
 * Builds, on a coroutine, the list of app folders that a file browser shows under Android/data or
 * Android/obb, and hands it to resultCallback. invokeSuspend first reads two JSON maps from
 * AppPreferences; each map pairs a package name with a stored string. It then walks the launcher
 * activities and then the installed applications from PackageManager, making one FileInfo per
 * package whose folder exists. A HashSet of package names keeps each package to one entry across
 * both passes. The collected list is sorted by the requested order, then re-sorted by score, and
 * copied into a new ArrayList for the callback; the nested comparators and type tokens supply
 * those steps.
 */
package app.files.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import apps.FileTimeHelper;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.fileutil.AppPreferences;

/**
 * Coroutine body. create and invoke each build a fresh loader that carries the same four fields
 * and a new continuation, so every run starts from its own local state.
 */
@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.extensions.FragmentKt$workForAndroid13AndAboveI$1", f = "Fragment.kt", l = {}, m = "invokeSuspend")
public final class AppListLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    // If this is null, the null check in invokeSuspend leaves packageManager null, and
    // Intrinsics.checkNotNull then throws NullPointerException before any app is listed.
    public final Context context;
    // true selects /storage/emulated/0/Android/data together with the HashMap_App map; false
    // selects Android/obb together with the HashMap_Odd map, in both passes.
    public final boolean useDataDir;
    // Matched by exact string against eight BY_* keys with Intrinsics.areEqual, so null is
    // allowed. Any other value picks no ordering, and sortedList keeps whatever it last held.
    public final String sortOrder;
    // Called once per run of invokeSuspend, even when the list is empty.
    public final Function1<ArrayList<FileInfo>, Unit> resultCallback;

    // Arity 2 matches Function2. The callback is stored through an unchecked cast that drops its
    // wildcard; it is only ever invoked with an ArrayList<FileInfo>.
    public AppListLoader(Context context, boolean useDataDir, String sortOrder, Function1<? super ArrayList<FileInfo>, Unit> resultCallback, Continuation<? super AppListLoader> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.useDataDir = useDataDir;
        this.sortOrder = sortOrder;
        this.resultCallback = (Function1<ArrayList<FileInfo>, Unit>) resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored. The new loader's body runs at once with Unit as the
        // resumed value, and invokeSuspend never suspends, so the callback has already fired when
        // Unit is returned.
        AppListLoader loader = new AppListLoader(this.context, this.useDataDir, this.sortOrder, this.resultCallback, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the four fields into a new instance bound to the given continuation; the receiver
        // argument is not used.
        return (Continuation<Unit>) (Continuation) new AppListLoader(this.context, this.useDataDir, this.sortOrder, this.resultCallback, (Continuation) continuation);
    }

    // Lists the app folders under Android/data or Android/obb: launcher apps first, then the other installed apps
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any preference or package
        // work starts.
        ResultKt.throwOnFailure(obj);
        HashMap appPermissions = new HashMap();
        HashMap oddPermissions = new HashMap();
        Gson gson = new Gson();
        // The JSON of an empty HashMap serves as the default, so a missing preference still parses
        // into an empty map and every package then counts as having no stored entry.
        String emptyJson = gson.toJson(appPermissions);
        List sortedList = new ArrayList();
        String appJson = AppPreferences.getInstance(this.context).getString("HashMap_App", emptyJson);
        String oddJson = AppPreferences.getInstance(this.context).getString("HashMap_Odd", emptyJson);
        // An anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
        // runtime, which Gson needs to build a typed map; both tokens describe the same type.
        Type type = new AppHashMapTypeToken().getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<HashM\u2026, String>>() {}.getType()");
        Object savedApp = gson.fromJson(appJson, type);
        Intrinsics.checkNotNullExpressionValue(savedApp, "gson.fromJson(hash_app, type_Appp)");
        HashMap savedAppMap = (HashMap) savedApp;
        Type type2 = new OddHashMapTypeToken().getType();
        Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<HashM\u2026, String>>() {}.getType()");
        Object savedOdd = gson.fromJson(oddJson, type2);
        Intrinsics.checkNotNullExpressionValue(savedOdd, "gson.fromJson(hash_odd, type_Odd)");
        HashMap savedOddMap = (HashMap) savedOdd;
        appPermissions.clear();
        // Later lookups read only these copies: containsKey decides hasPermission, and get
        // supplies subFilePath.
        appPermissions.putAll(savedAppMap);
        oddPermissions.clear();
        oddPermissions.putAll(savedOddMap);
        PackageManager packageManager = null;
        Context context = this.context;
        if (context != null) {
            packageManager = context.getPackageManager();
        }
        ArrayList appList = new ArrayList();
        HashSet hashSet = new HashSet();
        // MAIN plus LAUNCHER returns one ResolveInfo per launchable activity. An app with several
        // launcher activities therefore appears several times, and hashSet keeps only its first
        // entry whose folder exists.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        Intrinsics.checkNotNull(packageManager);
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "pm!!.queryIntentActivities(mainIntent, 0)");
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "app.activityInfo.packageName");
            if (!hashSet.contains(packageName)) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileModified(FileTimeHelper.getModifiedTime(this.context, packageName));
                // Both branches fill the same fields and differ only in base folder and map.
                // Label, file name and package name are set the same way in each.
                if (this.useDataDir) {
                    File file = new File("/storage/emulated/0/Android/data", packageName);
                    fileInfo.setExits(file.exists());
                    fileInfo.setFolder(true);
                    fileInfo.setFileName(packageName);
                    fileInfo.setPackageName(packageName);
                    fileInfo.setAppSubName(resolveInfo.activityInfo.loadLabel(packageManager).toString());
                    // hasPermission is true exactly when the chosen map holds the package name as
                    // a key.
                    fileInfo.setHasPermission(Boolean.valueOf(appPermissions.containsKey(packageName)));
                    if (fileInfo.getHasPermission() != null) {
                        Boolean hasPermission = fileInfo.getHasPermission();
                        Intrinsics.checkNotNull(hasPermission);
                        if (hasPermission.booleanValue()) {
                            // String.valueOf turns a null map value into the text "null". With an
                            // entry, filePath becomes the absolute folder path, such as
                            // /storage/emulated/0/Android/data/pkg.name; without one, filePath is
                            // only the package name.
                            fileInfo.setSubFilePath(String.valueOf(appPermissions.get(packageName)));
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "dir.absolutePath");
                            fileInfo.setFilePath(absolutePath);
                        } else {
                            fileInfo.setFilePath(packageName);
                        }
                    } else {
                        fileInfo.setFilePath(packageName);
                    }
                } else {
                    File file2 = new File("/storage/emulated/0/Android/obb", packageName);
                    fileInfo.setExits(file2.exists());
                    fileInfo.setFolder(true);
                    fileInfo.setFileName(packageName);
                    fileInfo.setPackageName(packageName);
                    fileInfo.setAppSubName(resolveInfo.activityInfo.loadLabel(packageManager).toString());
                    fileInfo.setHasPermission(Boolean.valueOf(oddPermissions.containsKey(packageName)));
                    if (fileInfo.getHasPermission() != null) {
                        Boolean hasPermission2 = fileInfo.getHasPermission();
                        Intrinsics.checkNotNull(hasPermission2);
                        if (hasPermission2.booleanValue()) {
                            fileInfo.setSubFilePath(String.valueOf(oddPermissions.get(packageName)));
                            String absolutePath2 = file2.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath2, "dir.absolutePath");
                            fileInfo.setFilePath(absolutePath2);
                        } else {
                            fileInfo.setFilePath(packageName);
                        }
                    } else {
                        fileInfo.setFilePath(packageName);
                    }
                }
                // Only packages whose folder exists are kept and marked as seen. A launcher app
                // with no folder can therefore come up again in the second pass, where the same
                // existence test drops it again.
                if (fileInfo.getExits()) {
                    appList.add(fileInfo);
                    hashSet.add(packageName);
                }
            }
        }
        // This case-sensitive name order is never returned directly. It only breaks ties in the
        // stable sorts below, which start from appList in this order.
        if (appList.size() > 1) {
            CollectionsKt.sortWith(appList, new NameAscComparator<>());
        }
        // Lists installed packages, whether or not they have a launcher activity. Packages already
        // in hashSet are skipped, so launcher apps keep their first-pass entry and label.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        Intrinsics.checkNotNullExpressionValue(installedApplications, "pm!!.getInstalledApplications(0)");
        for (ApplicationInfo applicationInfo : installedApplications) {
            String packageName = applicationInfo.packageName;
            if (!hashSet.contains(packageName)) {
                FileInfo fileInfo2 = new FileInfo();
                fileInfo2.setFolder(true);
                // Unlike the first pass, the label comes from the application rather than from an
                // activity.
                fileInfo2.setAppSubName(applicationInfo.loadLabel(packageManager).toString());
                fileInfo2.setFileName(packageName);
                Intrinsics.checkNotNullExpressionValue(packageName, "appPkg");
                fileInfo2.setPackageName(packageName);
                fileInfo2.setFileModified(FileTimeHelper.getModifiedTime(this.context, packageName));
                if (this.useDataDir) {
                    File file3 = new File("/storage/emulated/0/Android/data", packageName);
                    fileInfo2.setExits(file3.exists());
                    fileInfo2.setHasPermission(Boolean.valueOf(appPermissions.containsKey(packageName)));
                    if (fileInfo2.getHasPermission() != null) {
                        Boolean hasPermission3 = fileInfo2.getHasPermission();
                        Intrinsics.checkNotNull(hasPermission3);
                        if (hasPermission3.booleanValue()) {
                            fileInfo2.setSubFilePath(String.valueOf(appPermissions.get(packageName)));
                            String absolutePath3 = file3.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath3, "dir.absolutePath");
                            fileInfo2.setFilePath(absolutePath3);
                        } else {
                            fileInfo2.setFilePath(packageName);
                        }
                    } else {
                        fileInfo2.setFilePath(packageName);
                    }
                } else {
                    fileInfo2.setFolder(true);
                    File file4 = new File("/storage/emulated/0/Android/obb", packageName);
                    fileInfo2.setAppSubName(applicationInfo.loadLabel(packageManager).toString());
                    fileInfo2.setExits(file4.exists());
                    fileInfo2.setFileName(packageName);
                    fileInfo2.setPackageName(packageName);
                    fileInfo2.setHasPermission(Boolean.valueOf(oddPermissions.containsKey(packageName)));
                    if (fileInfo2.getHasPermission() != null) {
                        Boolean hasPermission4 = fileInfo2.getHasPermission();
                        Intrinsics.checkNotNull(hasPermission4);
                        if (hasPermission4.booleanValue()) {
                            fileInfo2.setSubFilePath(String.valueOf(oddPermissions.get(packageName)));
                            String absolutePath4 = file4.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath4, "dir.absolutePath");
                            fileInfo2.setFilePath(absolutePath4);
                        } else {
                            fileInfo2.setFilePath(packageName);
                        }
                    } else {
                        fileInfo2.setFilePath(packageName);
                    }
                }
                // A missing folder skips the rest of this iteration, including the sort block
                // below.
                if (!fileInfo2.getExits()) {
                    continue;
                }
                appList.add(fileInfo2);
                hashSet.add(packageName);
            }
            // The sort block sits inside the second loop. It runs after every package that passes
            // the continue above, including packages already in hashSet, and each run rebuilds
            // sortedList from the whole current appList. If getInstalledApplications returns no
            // packages, the block never runs, and the callback gets an empty list even when the
            // first pass found folders.
            if (appList.size() != 0) {
                if (Intrinsics.areEqual(this.sortOrder, "BY_NAMEASCENDING")) {
                    // sortedWith leaves appList untouched and returns a new list. asMutableList
                    // only casts that list, so the score sort below can reorder it in place.
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new NameIgnoreCaseAscComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_NAMEDESCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new NameIgnoreCaseDescComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_DATEASCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new DateAscComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_DATEDESCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new DateDescComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_SIZEASCENDING")) {
                    // invokeSuspend never sets fileLength or extension, so the size and type orders rest on
                    // FileInfo's initial values.
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new SizeAscComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_SIZEDESCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new SizeDescComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_TYPEASCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new TypeAscComparator<>()));
                } else if (Intrinsics.areEqual(this.sortOrder, "BY_TYPEDESCENDING")) {
                    sortedList = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(appList, new TypeDescComparator<>()));
                }
            }
            // The score sort is stable and puts the highest score first, so entries group by score
            // and keep the chosen order within each score. Example: A with score 2, B with 5 and C
            // with 2, already in name order A, B, C, end up as B, A, C.
            if (sortedList.size() > 1) {
                CollectionsKt.sortWith(sortedList, new ScoreDescComparator<>());
            }
        }
        ArrayList result = new ArrayList();
        // The result is copied into an ArrayList, the type the callback takes, whatever list type
        // sortedWith produced.
        result.addAll(sortedList);
        this.resultCallback.invoke(result);
        // The loader never suspends; the callback has always run before this return.
        return Unit.INSTANCE;
    }

    // Case-sensitive, so uppercase letters sort before lowercase ones; compareValues puts a null
    // name before any name.
    public static final class NameAscComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return ComparisonsKt.compareValues(((FileInfo) first).getFileName(), ((FileInfo) second).getFileName());
        }
    }

    // Lowercases with Locale.ROOT, so the order does not depend on the device locale. For example,
    // "B.app" and "a.app" compare as "b.app" and "a.app", so "a.app" comes first.
    public static final class NameIgnoreCaseAscComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            String fileName = ((FileInfo) first).getFileName();
            String secondName = null;
            String firstName;
            if (fileName != null) {
                firstName = fileName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(firstName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            } else {
                firstName = null;
            }
            String fileName2 = ((FileInfo) second).getFileName();
            if (fileName2 != null) {
                secondName = fileName2.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(secondName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            return ComparisonsKt.compareValues(firstName, secondName);
        }
    }

    // Oldest first by fileModified; a null time sorts before any value.
    public static final class DateAscComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            Long fileModified = fileInfo.getFileModified();
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            return ComparisonsKt.compareValues(fileModified, fileInfo2.getFileModified());
        }
    }

    // Smallest first by fileLength; a null length sorts first.
    public static final class SizeAscComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            Long fileLength = fileInfo.getFileLength();
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            return ComparisonsKt.compareValues(fileLength, fileInfo2.getFileLength());
        }
    }

    // Orders by extension text, case-sensitive, with a null extension first.
    public static final class TypeAscComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            String extension = fileInfo.getExtension();
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            return ComparisonsKt.compareValues(extension, fileInfo2.getExtension());
        }
    }

    // Descending order comes from swapping the operands, so here a null name sorts last instead of
    // first.
    public static final class NameIgnoreCaseDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            String fileName = fileInfo2.getFileName();
            String secondName = null;
            if (fileName != null) {
                secondName = fileName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(secondName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            String fileName2 = fileInfo.getFileName();
            String firstName = null;
            if (fileName2 != null) {
                firstName = fileName2.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(firstName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            return ComparisonsKt.compareValues(secondName, firstName);
        }
    }

    // Newest first by fileModified, by swapping the operands; a null time sorts last.
    public static final class DateDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            Long fileModified = fileInfo2.getFileModified();
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            return ComparisonsKt.compareValues(fileModified, fileInfo.getFileModified());
        }
    }

    // Largest first by fileLength, by swapping the operands; a null length sorts last.
    public static final class SizeDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            Long fileLength = fileInfo2.getFileLength();
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            return ComparisonsKt.compareValues(fileLength, fileInfo.getFileLength());
        }
    }

    // Reverse extension order, by swapping the operands; a null extension sorts last.
    public static final class TypeDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            FileInfo fileInfo2 = (FileInfo) second;
            fileInfo2.getScore();
            String extension = fileInfo2.getExtension();
            FileInfo fileInfo = (FileInfo) first;
            fileInfo.getScore();
            return ComparisonsKt.compareValues(extension, fileInfo.getExtension());
        }
    }

    // Highest score first, by swapping the operands.
    public static final class ScoreDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return ComparisonsKt.compareValues(((FileInfo) second).getScore(), ((FileInfo) first).getScore());
        }
    }

    // A subclass lets Gson read the HashMap<String, String> type argument at runtime.
    public static final class AppHashMapTypeToken extends TypeToken<HashMap<String, String>> {
    }

    public static final class OddHashMapTypeToken extends TypeToken<HashMap<String, String>> {
    }
}
