/*
 * Gson type token for CInfo, used when parsing ArchiveService's "CInfo" extra.
 */
package app.archive;

import com.mg.zeearchiver.utils.compression.CInfo;

public final class CInfoTypeToken extends com.google.gson.reflect.TypeToken<CInfo> {
}
