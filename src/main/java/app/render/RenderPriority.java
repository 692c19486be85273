/*
 * Four priority levels whose ordinals run from 0 for IMMEDIATE to 3 for LOW.
 */
package app.render;

public enum RenderPriority {
   IMMEDIATE,
   HIGH,
   NORMAL,
   LOW;
}
