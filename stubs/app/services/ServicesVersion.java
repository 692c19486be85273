// Stand-in for Play services version constant (outside code).
package app.services;

public final class ServicesVersion {
    public static final int MIN_VERSION = 12451000;
}
