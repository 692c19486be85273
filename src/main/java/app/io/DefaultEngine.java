/*
 * Memberless Engine that EngineProvider uses when neither other engine can be created.
 */
package app.io;

public final class DefaultEngine implements Engine {

}
