/*
 * Contract for parsing the data block of a zip extra field, which is identified by a two-byte
 * signature value.
 */
package util.zip.field;

import java.util.zip.ZipException;

public interface ZipDataHandler {

    void readData(int length, int method, byte[] data) throws ZipException;

    ZipShortValue getSignature();
}
