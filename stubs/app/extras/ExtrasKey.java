// Stand-in for androidx lifecycle's CreationExtras.Key (app.extras.ExtrasKey, outside code).
package app.extras;

public interface ExtrasKey<T> {
}
