package registry;

/** A screen told of sort and filter changes; the publication list reloads. */
public interface ScopeListener {
}
