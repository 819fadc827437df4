// Stand-in for the NaradaBrokering client API (cgl.narada.util.ByteUtilities).
package cgl.narada.util;

/**
 * Byte helpers used when decoding binary records.
 */
public class ByteUtilities {

    private int[] scratch;

    public ByteUtilities(int[] scratch) {
        this.scratch = scratch;
    }

    /**
     * The unsigned value of the byte, 0 to 255.
     */
    public static int getIntFromByte(byte b) {
        return b & 0xFF;
    }

    /**
     * The byte as 8 characters '0'/'1', most significant bit first.
     */
    public String printByte(byte b) {
        StringBuilder bits = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            bits.append((b >> i) & 1);
        }
        return bits.toString();
    }
}
