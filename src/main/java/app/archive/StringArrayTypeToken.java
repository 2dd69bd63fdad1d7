/*
 * Gson type token for String[], used to parse ArchiveService's "selectedFiles" extra.
 */
package app.archive;

public final class StringArrayTypeToken extends com.google.gson.reflect.TypeToken<String[]> {
}
