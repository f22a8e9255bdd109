/*
 * Reads a signed byte as a value from 0 to 255; for example, -1 becomes 255.
 */
package primitives;

public abstract class ByteUtils {

    public static int toUnsignedInt(byte b) {
        return b & 255;
    }
}
