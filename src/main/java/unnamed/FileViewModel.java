package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.v_2;

import app.archive.MimeFilters;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import i8.d_2;
import i8.f_2;
import i8.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pc.u_2;

import app.bridge.e_2;

import app.ui.tasks.d0_2;

/**
 * Loader callbacks for a MediaStore file query; files feeds the categorize methods, which split it
 * into fixed-order lists.
 */
public final class FileViewModel extends ViewModel
        implements i1.a_2.a_3, e_2 {
    public final d_2 context$delegate = u_2.c(3, new ContextProvider(this));
    public int loaderId;
    public final v_2<f_2<String, String[]>> mimeFilter;
    public final v_2<List<FileInfo>> files;
    public final IgnoreExceptionHandler exceptionHandler;
    public final v_2<ArrayList<ArrayList<FileInfo>>> archives;
    public final v_2<ArrayList<ArrayList<FileInfo>>> documents;
    public final v_2<ArrayList<ArrayList<FileInfo>>> media;
    public boolean loading;

    @Override
    public final void a(j1.c_2 loader, Object data) {
        Cursor cursor = (Cursor) data;
        // loading is cleared as soon as k_2.t returns, so it only stops calls that arrive during
        // that call.
        if (!loading) {
            loading = true;
            // A null cursor starts nothing; the call then only toggles loading.
            if (cursor != null) {
                ArrayList<FileInfo> payload = new ArrayList<>();
                jb.z scope = d.f_2.n(this);
                jb.g1_2 dispatcher = ob.l_2.a;
                // Failures inside the task go to exceptionHandler and are dropped.
                k_2.t(scope, l8.f_2.a_2.a_3.c(dispatcher, exceptionHandler),
                        new LoadCursorTask(this, cursor, payload, null), 2);
            }
            loading = false;
        }
    }

    @Override
    public final j1.c_2 c() {
        try {
            // Cursor columns follow this array's order, so reordering shifts every column index.
            String[] projection = { "_data", "title", "_display_name", "_size", "date_added", "date_modified", "mime_type" };
            f_2 filter;
            f_2 filterArgs;
            // mimeFilter is read twice: the selection comes from its first component, the
            // arguments from its second; with no value there is no selection, so all files match.
            // Rows come newest first by date_added.
            return new j1.b_2(
                    getContext(),
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    (filter = mimeFilter.d()) != null ? (String) filter.d_4 : null,
                    (filterArgs = mimeFilter.d()) != null ? (String[]) filterArgs.e : null,
                    "date_added COLLATE NOCASE DESC");
        } catch (Exception e) {
            // Falls back to internal storage, then to a loader without a query.
            try {
                String[] projection = { "_data", "title", "_display_name", "_size", "date_added", "date_modified", "mime_type" };
                f_2 filter;
                f_2 filterArgs;
                // Same query on the internal volume, sorted by mime_type instead of date.
                return new j1.b_2(
                        getContext(),
                        MediaStore.Files.getContentUri("internal"),
                        projection,
                        (filter = mimeFilter.d()) != null ? (String) filter.d_4 : null,
                        (filterArgs = mimeFilter.d()) != null ? (String[]) filterArgs.e : null,
                        "mime_type COLLATE ASC");
            } catch (Exception e1) {
                // Last resort when building either query throws.
                return new j1.b_2(getContext());
            }
        }
    }

    /**
     * Publishes exactly five lists in the order doc, xls, pdf, pres, txt. Position is the only
     * category marker, so keep that order. With no files all five are empty.
     */
    public final void categorizeDocuments() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> doc = new ArrayList<>();
        ArrayList<FileInfo> xls = new ArrayList<>();
        ArrayList<FileInfo> pdf = new ArrayList<>();
        ArrayList<FileInfo> pres = new ArrayList<>();
        ArrayList<FileInfo> txt = new ArrayList<>();
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.d();
        if (origin != null) {
            Iterator<FileInfo> iterator = origin.iterator();
            int index = 0;

            for (; iterator.hasNext(); ++index) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    d0_2.M();
                    throw null;
                }

                FileInfo element = (FileInfo) item;
                String key = element.getExtension();
                k4.e_2.i(key, "key");
                // Tests run in sequence and the first match wins; an extension in no group is
                // dropped.
                if (k4.e_2.d(key, "doc") || k4.e_2.d(key, "docx") || k4.e_2.d(key, "rtf") || k4.e_2.d(key, "odt")) {
                    doc.add(element);
                } else {
                    String sheetKey = element.getExtension();
                    k4.e_2.i(sheetKey, "key");
                    if (!k4.e_2.d(sheetKey, "xls") && !k4.e_2.d(sheetKey, "xlsx") && !k4.e_2.d(sheetKey, "csv") && !k4.e_2.d(sheetKey, "xmls") && !k4.e_2.d(sheetKey, "ods")) {
                        // Only the exact forms pdf and PDF match here; the other tests go through
                        // k4.e_2.d.
                        if (!element.getExtension().contentEquals("pdf") && !element.getExtension().contentEquals("PDF")) {
                            String slideKey = element.getExtension();
                            k4.e_2.i(slideKey, "key");
                            if (!k4.e_2.d(slideKey, "pps") && !k4.e_2.d(slideKey, "ppsx") && !k4.e_2.d(slideKey, "ppt") && !k4.e_2.d(slideKey, "odp") && !k4.e_2.d(slideKey, "pptx")) {
                                String textKey = element.getExtension();
                                k4.e_2.i(textKey, "key");
                                if (k4.e_2.d(textKey, "txt") || k4.e_2.d(textKey, "cfg") || k4.e_2.d(textKey, "ini")) {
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

        result.add(doc);
        result.add(xls);
        result.add(pdf);
        result.add(pres);
        result.add(txt);
        this.documents.j(result);
    }

    /**
     * Publishes images, videos, audios in that order, though audio is tested before video. Empty
     * lists are still published.
     */
    public final void categorizeMedia() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> images = new ArrayList<>();
        ArrayList<FileInfo> audios = new ArrayList<>();
        ArrayList<FileInfo> videos = new ArrayList<>();
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.d();
        if (origin != null) {
            Iterator<FileInfo> iterator = origin.iterator();
            int index = 0;

            for (; iterator.hasNext(); ++index) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    d0_2.M();
                    throw null;
                }

                FileInfo element = (FileInfo) item;
                String key = element.getExtension();
                k4.e_2.i(key, "key");
                if (k4.e_2.d(key, "jpg") || k4.e_2.d(key, "jpeg") || k4.e_2.d(key, "png") || k4.e_2.d(key, "bmp") || k4.e_2.d(key, "gif")) {
                    images.add(element);
                } else {
                    String audioKey = element.getExtension();
                    k4.e_2.i(audioKey, "key");
                    if (!k4.e_2.d(audioKey, "mp3") && !k4.e_2.d(audioKey, "wav") && !k4.e_2.d(audioKey, "ogg") && !k4.e_2.d(audioKey, "midi")) {
                        String videoKey = element.getExtension();
                        k4.e_2.i(videoKey, "key");
                        if (k4.e_2.d(videoKey, "avi") || k4.e_2.d(videoKey, "mpg") || k4.e_2.d(videoKey, "3gp") || k4.e_2.d(videoKey, "wmv") || k4.e_2.d(videoKey, "mp4") || k4.e_2.d(videoKey, "mkv") || k4.e_2.d(videoKey, "m4v")) {
                            videos.add(element);
                        }
                    } else {
                        audios.add(element);
                    }
                }
            }
        }

        result.add(images);
        result.add(videos);
        result.add(audios);
        this.media.j(result);
    }

    /**
     * Publishes zips, rars, x7z, tars; each test accepts only the two casings listed, so ZIP or
     * Rar match nothing.
     */
    public final void categorizeArchives() {
        ArrayList<ArrayList<FileInfo>> result = new ArrayList<>();
        ArrayList<FileInfo> zips = new ArrayList<>();
        ArrayList<FileInfo> tars = new ArrayList<>();
        ArrayList<FileInfo> rars = new ArrayList<>();
        ArrayList<FileInfo> x7z = new ArrayList<>();
        Iterable<FileInfo> origin = (List<FileInfo>) this.files.d();
        if (origin != null) {
            int index = 0;
            Iterator<FileInfo> iterator = origin.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Guards against index overflow.
                if (index < 0) {
                    d0_2.M();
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

                ++index;
            }
        }

        result.add(zips);
        result.add(rars);
        result.add(x7z);
        result.add(tars);
        this.archives.j(result);
    }

    /**
     * Stores onId and sets the filter that c() reads; returns this as the loader callbacks.
     */
    public final i1.a_2.a_3<Cursor> selectType(String type, int onId) {
        k4.e_2.i(type, "type");
        this.loaderId = onId;
        f_2<String, String[]> mimes;
        // Comparison is case-sensitive and any unmatched type falls back to documentFilter;
        // DOCUMENTS itself maps to officeFilter.
        if (type.equals("DOCUMENTS")) {
            mimes = MimeFilters.officeFilter;
        } else if (type.equals("APK")) {
            mimes = MimeFilters.apkFilter;
        } else if (type.equals("RAR1")) {
            mimes = MimeFilters.archiveFilter;
        } else if (type.equals("MEDIA")) {
            mimes = MimeFilters.mediaFilter;
        } else {
            mimes = MimeFilters.documentFilter;
        }

        v_2<f_2<String, String[]>> mimeFilter = this.mimeFilter;
        mimeFilter.m(mimes);
        return this;
    }

    @Override
    public final void d(j1.c_2 loader) {
        k4.e_2.i(loader, "loader");
    }

    @Override
    public final y.a_2 h() {
        return e_2.a_2.a();
    }

    public FileViewModel() {
        v_2<Boolean> mutableLiveData = new v_2<>(false);
        new v_2<>("");
        // Queries use the APK filter until selectType changes it.
        mimeFilter = new v_2<>(MimeFilters.apkFilter);
        // files starts with no value, so categorizing before a load publishes empty lists.
        files = new v_2<>();
        exceptionHandler = new IgnoreExceptionHandler();
        archives = new v_2<>();
        documents = new v_2<>();
        media = new v_2<>();
    }

    /**
     * Resolved through context$delegate, which wraps a ContextProvider over this view model.
     */
    public final Context getContext() {
        return (Context) this.context$delegate.getValue();
    }
}
