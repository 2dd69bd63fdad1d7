/*
 * Keeps fixed verbose and strict flags with a default handler and an empty listener list, and
 * turns the flags into stream options.
 */
package app.stream;

import cd.ExtractUpdateHandler;

import java.util.ArrayList;

import wc.StreamOptions;

public final class StreamConfig {
    public final boolean verbose;
    public final boolean strict;
    public final ExtractUpdateHandler defaults;
    public final ArrayList<ExtractUpdateHandler> listeners;
    public boolean active;

    public StreamConfig(boolean verbose, boolean strict) {
        this.verbose = verbose;
        this.strict = strict;
        this.defaults = new ExtractUpdateHandler(ExtractUpdateHandler.DEFAULT);
        this.listeners = new ArrayList<>();
    }

    /**
     * Verbose is set if either the stored flag or forceVerbose is; strict is passed through
     * unchanged.
     */
    public final StreamOptions create(boolean forceVerbose) {
        return new StreamOptions(this.verbose || forceVerbose, this.strict);
    }
}
