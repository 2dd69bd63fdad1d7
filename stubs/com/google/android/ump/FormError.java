// Stand-in for Google's User Messaging Platform FormError (user-messaging-platform is served by no registry here).
package com.google.android.ump;

/** Why a consent information update or a consent form failed. */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
