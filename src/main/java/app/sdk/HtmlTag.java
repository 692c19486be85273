package app.sdk;

/** Zip polling settings: fastPoll set means the server announces ready zips, so polls are rarer. */
public final class HtmlTag {
    public boolean fastPoll;
}
