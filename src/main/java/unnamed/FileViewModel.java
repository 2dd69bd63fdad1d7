/*
 * Lists files from the device's media store and sorts them into categories for observers. A caller
 * picks a category with selectType, which stores a SQL selection and its arguments in mimeFilter
 * and returns this view model as the loader callbacks. onCreateLoader then builds a CursorLoader
 * from that selection. When the cursor arrives, onLoadFinished hands it to a LoadCursorTask
 * coroutine on the main dispatcher. The categorize methods read the files LiveData and post
 * grouped lists to archives, documents or media, matching on each FileInfo's extension.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.archive.MimeFilters;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class FileViewModel extends ViewModel
        implements LoaderManager.LoaderCallbacks<Cursor>, KoinComponent {
    /**
     * The Context is resolved from Koin on the first getContext call and then cached by the lazy
     * delegate, so later calls reuse the same instance.
     */
    public final Lazy context$delegate = LazyKt.lazy(new ContextProvider(this));
    public int loaderId;
    /**
     * Holds a pair of a SQL selection and its selection arguments. It starts as the APK filter, so
     * a loader created before selectType is called still has a query.
     */
    public final MutableLiveData<Pair<String, String[]>> mimeFilter;
    /**
     * Input for every categorize method; while it holds null, they post only empty groups.
     */
    public final MutableLiveData<List<FileInfo>> files;
    /**
     * Added to each load task's coroutine context, so a failure in the task reaches this handler.
     */
    public final IgnoreExceptionHandler exceptionHandler;
    /**
     * Filled by categorizeArchives with four groups in the order zip, rar, 7z, tar.
     */
    public final MutableLiveData<ArrayList<ArrayList<FileInfo>>> archives;
    /**
     * Filled by categorizeDocuments with five groups in the order doc, spreadsheet, pdf,
     * presentation, text.
     */
    public final MutableLiveData<ArrayList<ArrayList<FileInfo>>> documents;
    /**
     * Filled by categorizeMedia with three groups in the order images, videos, audio.
     */
    public final MutableLiveData<ArrayList<ArrayList<FileInfo>>> media;
    public boolean loading;

    /**
     * Called by the loader with the query result. A null cursor starts nothing; otherwise the
     * cursor and a new empty list are handed to LoadCursorTask.
     */
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Cursor cursor = (Cursor) data;
        // loading is cleared as soon as launch returns, so it only stops calls that arrive during
        // that call.
        if (!loading) {
            loading = true;
            if (cursor != null) {
                ArrayList<FileInfo> payload = new ArrayList<>();
                CoroutineScope scope = ViewModelKt.getViewModelScope(this);
                MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
                // Runs on the main thread with exceptionHandler attached. The job belongs to the
                // view model scope, so it is cancelled when the view model is cleared.
                BuildersKt.launch(scope, dispatcher.plus(exceptionHandler), CoroutineStart.DEFAULT,
                        new LoadCursorTask(this, cursor, payload, null));
            }
            loading = false;
        }
    }

    /**
     * Builds the loader from the current mimeFilter. Selection and arguments both come from the
     * same Pair, and a null filter gives a null selection, so every row of the files table would
     * be returned.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        try {
            // Columns available to the load task: file path, title, display name, size, both
            // timestamps and MIME type.
            String[] projection = { "_data", "title", "_display_name", "_size", "date_added", "date_modified", "mime_type" };
            Pair filter;
            Pair filterArgs;
            // The first attempt queries the external volume ordered by date_added descending, so
            // the newest files come first.
            return new CursorLoader(
                    getContext(),
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    (filter = mimeFilter.getValue()) != null ? (String) filter.getFirst() : null,
                    (filterArgs = mimeFilter.getValue()) != null ? (String[]) filterArgs.getSecond() : null,
                    "date_added COLLATE NOCASE DESC");
        } catch (Exception e) {
            // Falls back to internal storage, then to a loader without a query.
            try {
                String[] projection = { "_data", "title", "_display_name", "_size", "date_added", "date_modified", "mime_type" };
                Pair filter;
                Pair filterArgs;
                // The internal-volume fallback orders rows by MIME type ascending instead of by
                // date.
                return new CursorLoader(
                        getContext(),
                        MediaStore.Files.getContentUri("internal"),
                        projection,
                        (filter = mimeFilter.getValue()) != null ? (String) filter.getFirst() : null,
                        (filterArgs = mimeFilter.getValue()) != null ? (String[]) filterArgs.getSecond() : null,
                        "mime_type COLLATE NOCASE ASC");
            } catch (Exception e1) {
                // Last resort: a loader with only a context, with no URI, projection or selection
                // set.
                return new CursorLoader(getContext());
            }
        }
    }

    /**
     * Splits files into five groups by exact, case-sensitive extension match. Each file lands in
     * at most one group, and an extension that matches no list is dropped. For example, an
     * extension of DOCX passes none of the tests and is left out, while docx goes to doc.
     */
    public final void categorizeDocuments() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> doc = new ArrayList<>();
        ArrayList<FileInfo> xls = new ArrayList<>();
        ArrayList<FileInfo> pdf = new ArrayList<>();
        ArrayList<FileInfo> pres = new ArrayList<>();
        ArrayList<FileInfo> txt = new ArrayList<>();
        // Reads a snapshot of the current value. A null value skips the loop, and five empty
        // groups are posted.
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.getValue();
        if (origin != null) {
            Iterator<FileInfo> iterator = origin.iterator();
            int index = 0;

            for (; iterator.hasNext(); ++index) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                FileInfo element = (FileInfo) item;
                String key = element.getExtension();
                // Throws if getExtension returns null, so one such file aborts the whole pass
                // before anything is posted.
                Intrinsics.checkNotNullParameter(key, "key");
                if (Intrinsics.areEqual(key, "doc") || Intrinsics.areEqual(key, "docx") || Intrinsics.areEqual(key, "rtf") || Intrinsics.areEqual(key, "odt")) {
                    doc.add(element);
                } else {
                    String sheetKey = element.getExtension();
                    Intrinsics.checkNotNullParameter(sheetKey, "key");
                    if (!Intrinsics.areEqual(sheetKey, "xls") && !Intrinsics.areEqual(sheetKey, "xlsx") && !Intrinsics.areEqual(sheetKey, "csv") && !Intrinsics.areEqual(sheetKey, "xmls") && !Intrinsics.areEqual(sheetKey, "ods")) {
                        // Only the exact forms pdf and PDF match here; the other tests go through
                        // Intrinsics.areEqual.
                        if (!element.getExtension().contentEquals("pdf") && !element.getExtension().contentEquals("PDF")) {
                            String slideKey = element.getExtension();
                            Intrinsics.checkNotNullParameter(slideKey, "key");
                            if (!Intrinsics.areEqual(slideKey, "pps") && !Intrinsics.areEqual(slideKey, "ppsx") && !Intrinsics.areEqual(slideKey, "ppt") && !Intrinsics.areEqual(slideKey, "odp") && !Intrinsics.areEqual(slideKey, "pptx")) {
                                String textKey = element.getExtension();
                                Intrinsics.checkNotNullParameter(textKey, "key");
                                if (Intrinsics.areEqual(textKey, "txt") || Intrinsics.areEqual(textKey, "cfg") || Intrinsics.areEqual(textKey, "ini")) {
                                    txt.add(element);
                                }
                            } else {
                                pres.add(element);
                            }
                        } else {
                            pdf.add(element);
                        }
                    } else {
                        xls.add(element);
                    }
                }
            }
        }

        // Groups are added in a fixed order; observers receive them in this order.
        result.add(doc);
        result.add(xls);
        result.add(pdf);
        result.add(pres);
        result.add(txt);
        // postValue may be called from any thread. The value is applied later on the main thread,
        // and if several posts arrive before that, only the last one is delivered.
        this.documents.postValue(result);
    }

    /**
     * Sorts files into images (jpg, jpeg, png, bmp, gif), audio (mp3, wav, ogg, midi) and video
     * (avi, mpg, 3gp, wmv, mp4, mkv, m4v) by exact lower-case extension; for example, JPG matches
     * nothing and is dropped.
     */
    public final void categorizeMedia() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> images = new ArrayList<>();
        ArrayList<FileInfo> audios = new ArrayList<>();
        ArrayList<FileInfo> videos = new ArrayList<>();
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.getValue();
        if (origin != null) {
            Iterator<FileInfo> iterator = origin.iterator();
            int index = 0;

            for (; iterator.hasNext(); ++index) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                FileInfo element = (FileInfo) item;
                // As in categorizeDocuments, a null extension throws here and nothing is posted.
                String key = element.getExtension();
                Intrinsics.checkNotNullParameter(key, "key");
                if (Intrinsics.areEqual(key, "jpg") || Intrinsics.areEqual(key, "jpeg") || Intrinsics.areEqual(key, "png") || Intrinsics.areEqual(key, "bmp") || Intrinsics.areEqual(key, "gif")) {
                    images.add(element);
                } else {
                    String audioKey = element.getExtension();
                    Intrinsics.checkNotNullParameter(audioKey, "key");
                    if (!Intrinsics.areEqual(audioKey, "mp3") && !Intrinsics.areEqual(audioKey, "wav") && !Intrinsics.areEqual(audioKey, "ogg") && !Intrinsics.areEqual(audioKey, "midi")) {
                        String videoKey = element.getExtension();
                        Intrinsics.checkNotNullParameter(videoKey, "key");
                        if (Intrinsics.areEqual(videoKey, "avi") || Intrinsics.areEqual(videoKey, "mpg") || Intrinsics.areEqual(videoKey, "3gp") || Intrinsics.areEqual(videoKey, "wmv") || Intrinsics.areEqual(videoKey, "mp4") || Intrinsics.areEqual(videoKey, "mkv") || Intrinsics.areEqual(videoKey, "m4v")) {
                            videos.add(element);
                        }
                    } else {
                        audios.add(element);
                    }
                }
            }
        }

        // Groups are posted as images, videos, audio, which is not the order in which the lists
        // were declared.
        result.add(images);
        result.add(videos);
        result.add(audios);
        this.media.postValue(result);
    }

    /**
     * Groups archives by extension, accepting only the two spellings listed for each type: zip and
     * Zip (not ZIP), 7z and 7Z, rar and RAR, tar and TAR. Any other extension is dropped.
     */
    public final void categorizeArchives() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> zips = new ArrayList<>();
        ArrayList<FileInfo> tars = new ArrayList<>();
        ArrayList<FileInfo> rars = new ArrayList<>();
        ArrayList<FileInfo> x7z = new ArrayList<>();
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.getValue();
        if (origin != null) {
            int index = 0;
            Iterator<FileInfo> iterator = origin.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                FileInfo element = (FileInfo) item;
                if (!element.getExtension().contentEquals("zip") && !element.getExtension().contentEquals("Zip")) {
                    if (!element.getExtension().contentEquals("7Z") && !element.getExtension().contentEquals("7z")) {
                        if (!element.getExtension().contentEquals("RAR") && !element.getExtension().contentEquals("rar")) {
                            if (element.getExtension().contentEquals("TAR") || element.getExtension().contentEquals("tar")) {
                                tars.add(element);
                            }
                        } else {
                            rars.add(element);
                        }
                    } else {
                        x7z.add(element);
                    }
                } else {
                    zips.add(element);
                }

                // index serves only the overflow check; it counts the files already handled.
                ++index;
            }
        }

        // Groups are posted in the order zip, rar, 7z, tar.
        result.add(zips);
        result.add(rars);
        result.add(x7z);
        result.add(tars);
        this.archives.postValue(result);
    }

    /**
     * Stores onId and sets the filter that onCreateLoader reads; returns this as the loader
     * callbacks.
     */
    public final LoaderManager.LoaderCallbacks<Cursor> selectType(String type, int onId) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.loaderId = onId;
        Pair<String, String[]> mimes;
        // Comparison is case-sensitive and any unmatched type falls back to documentFilter;
        // DOCUMENTS itself maps to allDocumentsFilter.
        if (type.equals("DOCUMENTS")) {
            mimes = MimeFilters.allDocumentsFilter;
        } else if (type.equals("APK")) {
            mimes = MimeFilters.apkFilter;
        } else if (type.equals("RAR1")) {
            mimes = MimeFilters.archiveFilter;
        } else if (type.equals("MEDIA")) {
            mimes = MimeFilters.mediaFilter;
        } else {
            mimes = MimeFilters.documentFilter;
        }

        MutableLiveData<Pair<String, String[]>> mimeFilter = this.mimeFilter;
        // setValue must run on the main thread, so selectType must be called there. The value is
        // set at once, so a loader created right afterwards reads the new filter.
        mimeFilter.setValue(mimes);
        return this;
    }

    /**
     * Beyond rejecting a null loader, this does nothing; the view model has no cursor field to
     * clear.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
    }

    /**
     * Always returns the global container, so Koin must be started before the first getContext
     * call.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * The LiveData fields other than mimeFilter start with no value, so observers get nothing
     * until a value is set.
     */
    public FileViewModel() {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>(false);
        new MutableLiveData<>("");
        mimeFilter = new MutableLiveData<>(MimeFilters.apkFilter);
        files = new MutableLiveData<>();
        exceptionHandler = new IgnoreExceptionHandler();
        archives = new MutableLiveData<>();
        documents = new MutableLiveData<>();
        media = new MutableLiveData<>();
    }

    /**
     * The first call runs the Koin lookup through ContextProvider; onCreateLoader calls this every
     * time it builds a loader.
     */
    public final Context getContext() {
        return (Context) this.context$delegate.getValue();
    }
}
