package app.browser;

import fileextractor.unzip.archiver.rarfile.ui.adapter.Language;

/**
 * Callback that receives the Language the user just picked from the list.
 */
public interface OnLanguageSelectedListener {
    void onLanguageSelected(Language language);

}
