package app.publication;

import callbacks.ResultCallback;

import loading.LoadListener;

public final class LoadCallback extends LoadListener {

    public final ResultCallback callback;
    public final PublicationSession session;

    public LoadCallback(PublicationSession session, ResultCallback callback) {
        super(0);
        this.session = session;
        this.callback = callback;
    }
}
