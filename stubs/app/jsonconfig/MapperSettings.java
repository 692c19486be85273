// Stand-in for Jackson's mapper configuration (outside code): the defaults.
package app.jsonconfig;

public final class MapperSettings {
}
