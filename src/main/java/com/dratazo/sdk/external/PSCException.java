/*
 * Carries an error kind and an optional underlying Java exception as a plain value object; it does
 * not extend Throwable, so it is handed to onError callbacks and returned from methods instead of
 * being thrown.
 */
package com.dratazo.sdk.external;

public class PSCException {

    public PSCExceptionType type;
    public Exception exception;

    /**
     * With no arguments the kind is Unknown and the underlying exception is null; both fields stay
     * public and mutable after construction.
     */
    public PSCException() {
        this(PSCExceptionType.Unknown, null);
    }

    public PSCException(final PSCExceptionType type) {
        this(type, null);
    }

    public PSCException(final PSCExceptionType type, final Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public void setType(PSCExceptionType type) {
        this.type = type;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public PSCExceptionType getType() {
        return this.type;
    }

    public Exception getException() {
        return this.exception;
    }

    public enum PSCExceptionType {
        Unknown,
        NoFolders,
        NotAllowed,
        NoInternetConnection,
        NoLoggedUser,
        UnableToCreateFiles,
        FilesCorrupted,
        CanceledByUser,
        InvalidUserOrBadPassword,
        UnableToCreateProjectData,
        ParsingJSON,
        GeneratingJSON,
        ChannelIsNull,
        PublicationsIsNull,
        WebServiceFailed
    }

}
