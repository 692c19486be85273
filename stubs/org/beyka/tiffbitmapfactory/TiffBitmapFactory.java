// Stand-in for the TiffBitmapFactory library's decoder (outside code).
package org.beyka.tiffbitmapfactory;

public class TiffBitmapFactory {
    public static <T> T decodeFileDescriptor(Object a0) { return null; }
}
