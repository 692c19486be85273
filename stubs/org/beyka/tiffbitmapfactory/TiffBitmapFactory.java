// Stand-in for org.beyka.tiffbitmapfactory.TiffBitmapFactory (outside code).
package org.beyka.tiffbitmapfactory;

public class TiffBitmapFactory {
    public static <T> T decodeFileDescriptor(Object a0) { return null; }
}
