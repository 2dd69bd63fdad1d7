/*
 * Reacts to a new choice in the archive-format spinner of CompressionFragment2. It first lets the
 * fragment store and refresh its options. It then copies the chosen format's solid, multithread
 * and file-name-encryption capabilities into compressInfo and enables or disables the matching
 * controls. Next it rewrites the archive name: the previous format's extension is removed,
 * compressInfo.FormatIndex and prevFormatIndex move to the new format, and the new main extension
 * is appended. Parameters and memory usage are refreshed last.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mg.zeearchiver.Archive;
import com.mg.zeearchiver.utils.Constants;
import com.mg.zeearchiver.utils.compression.CFormatInfo;
import com.mg.zeearchiver.utils.compression.CInfo;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class CompressionFormatSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * The fragment must already have its compressInfo, spinners, views, name field and
     * archiveFormats set when a selection arrives, or the not-null checks below throw.
     */
    public final CompressionFragment2 fragment;

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        CompressionFragment2 compressionFragment = this.fragment;
        // storeOptions runs before any index changes, while prevFormatIndex still names the format
        // being left.
        compressionFragment.storeOptions();
        compressionFragment.refreshLevels();
        CompressionFragment2 compressionFragment2 = this.fragment;
        compressionFragment2.getClass();
        // Capabilities come from the static table indexed by getStaticFormatIndex, while the
        // rename below indexes archiveFormats by getFormatIndex; the two lookups are separate.
        CFormatInfo cFormatInfo = Constants.g_Formats[compressionFragment2.getStaticFormatIndex()];
        Intrinsics.checkNotNullExpressionValue(cFormatInfo, "g_Formats[getStaticFormatIndex()]");
        CInfo cInfo = compressionFragment2.compressInfo;
        Intrinsics.checkNotNull(cInfo);
        cInfo.SolidIsSpecified = cFormatInfo.Solid;
        boolean z = cFormatInfo.MultiThread;
        CInfo cInfo2 = compressionFragment2.compressInfo;
        Intrinsics.checkNotNull(cInfo2);
        cInfo2.MultiThreadIsAllowed = z;
        CInfo cInfo3 = compressionFragment2.compressInfo;
        Intrinsics.checkNotNull(cInfo3);
        cInfo3.EncryptHeadersIsAllowed = cFormatInfo.EncryptFileNames;
        Spinner spinner = compressionFragment2.solidSpinner;
        Intrinsics.checkNotNull(spinner);
        spinner.setEnabled(cFormatInfo.Solid);
        Spinner spinner2 = compressionFragment2.encryptionSpinner;
        Intrinsics.checkNotNull(spinner2);
        spinner2.setEnabled(cFormatInfo.Encrypt);
        View view2 = compressionFragment2.passwordView;
        Intrinsics.checkNotNull(view2);
        // The password view follows the same Encrypt flag as the encryption spinner.
        view2.setEnabled(cFormatInfo.Encrypt);
        View view3 = compressionFragment2.encryptFileNamesView;
        Intrinsics.checkNotNull(view3);
        view3.setEnabled(cFormatInfo.EncryptFileNames);
        CompressionFragment2 compressionFragment3 = this.fragment;
        compressionFragment3.getClass();
        EditText editText = compressionFragment3.archiveNameEdit;
        Intrinsics.checkNotNull(editText);
        String obj = editText.getText().toString();
        List list = compressionFragment3.archiveFormats;
        Intrinsics.checkNotNull(list);
        Archive.ArchiveFormat archiveFormat = (Archive.ArchiveFormat) list.get(compressionFragment3.prevFormatIndex);
        // The old extension is cut when either the previous format or compressInfo has KeepName
        // set. For example, when leaving format "gz" with KeepName, "data.tar.gz" becomes
        // "data.tar".
        boolean keepName = archiveFormat.KeepName;
        if (!keepName) {
            CInfo cInfo4 = compressionFragment3.compressInfo;
            Intrinsics.checkNotNull(cInfo4);
            keepName = cInfo4.KeepName;
        }
        if (keepName) {
            String str = archiveFormat.mainExtension;
            Intrinsics.checkNotNullExpressionValue(str, "prevArchiverInfo.mainExtension");
            String str2 = "." + str;
            int length = str2.length();
            // The cut happens only when the name really ends with "." plus the extension, and a
            // name equal to just that suffix becomes empty.
            if (obj.length() >= length && StringsKt.endsWith(obj, str2, false)) {
                obj = obj.substring(0, obj.length() - length);
                Intrinsics.checkNotNullExpressionValue(obj, "this as java.lang.String…ing(startIndex, endIndex)");
            }
        }
        CInfo cInfo5 = compressionFragment3.compressInfo;
        Intrinsics.checkNotNull(cInfo5);
        cInfo5.FormatIndex = compressionFragment3.getFormatIndex();
        List list2 = compressionFragment3.archiveFormats;
        Intrinsics.checkNotNull(list2);
        CInfo cInfo6 = compressionFragment3.compressInfo;
        Intrinsics.checkNotNull(cInfo6);
        Archive.ArchiveFormat archiveFormat2 = (Archive.ArchiveFormat) list2.get(cInfo6.FormatIndex);
        CInfo cInfo7 = compressionFragment3.compressInfo;
        Intrinsics.checkNotNull(cInfo7);
        // prevFormatIndex is advanced here, so the next selection strips this format's extension.
        compressionFragment3.prevFormatIndex = cInfo7.FormatIndex;
        // A KeepName target discards the edited name and reuses originalArchiveName as the base.
        if (archiveFormat2.KeepName) {
            obj = compressionFragment3.originalArchiveName;
            Intrinsics.checkNotNull(obj);
        } else {
            CInfo cInfo8 = compressionFragment3.compressInfo;
            Intrinsics.checkNotNull(cInfo8);
            if (!cInfo8.KeepName) {
                // Otherwise the last extension is cut only if its dot lies after the last '/' and
                // is not the first character of the file name. So "data.tar" becomes "data" and
                // then "data.7z", while "dir/.hidden" stays whole.
                int e0 = obj.lastIndexOf('.');
                int e02 = obj.lastIndexOf('/') + 1;
                if (e0 >= 0 && e0 > e02) {
                    obj = obj.substring(0, e0);
                    Intrinsics.checkNotNullExpressionValue(obj, "this as java.lang.String…ing(startIndex, endIndex)");
                }
            }
        }
        // The result always ends with "." plus the new format's main extension.
        String str3 = obj + "." + archiveFormat2.mainExtension;
        TextView textView = compressionFragment3.archiveNameEdit;
        Intrinsics.checkNotNull(textView);
        textView.setText(str3);
        // These run last, once compressInfo.FormatIndex and the name field already hold the new
        // format.
        this.fragment.refreshParams();
        this.fragment.refreshMemoryUsage();
    }

    public CompressionFormatSelectedListener(CompressionFragment2 compressionFragment2) {
        this.fragment = compressionFragment2;
    }
}
