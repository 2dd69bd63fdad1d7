package app.archive;

/**
 * Shared stateless callback; any load error passed to onEvent is ignored.
 */
public final class NoOpCallback implements consent.ConsentPrompt.AdLoadCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onEvent(consent.LoadAdError2 error) {
    }
}
