package app.archive;

/**
 * Subclassing captures String[] as the target type for Gson.
 */
public final class StringArrayTypeToken extends tokens.TypeToken<String[]> {
}
