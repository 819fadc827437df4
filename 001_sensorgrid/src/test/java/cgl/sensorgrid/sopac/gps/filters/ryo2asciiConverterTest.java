/*
 * Tests ryo2asciiConverter on RYO messages built byte by byte by message(), checking the header
 * test and the tab-separated record text the converter produces. message() writes a little-endian
 * header and one position record for a fixed site position, then appends the blocks it is given.
 * The tests therefore vary only the site, the flag byte and the trailing blocks. The record text
 * begins with a date and time, so each test sets the default time zone to UTC while converting and
 * restores it in finally.
 */
package cgl.sensorgrid.sopac.gps.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimeZone;

import org.junit.Test;

public class ryo2asciiConverterTest {

    /**
     * An RYO message with one record of the site at X=6378137 (0 N, 0 E, height 0), T=0.5, GPS
     * week 1 at 0 ms, L1/L2 phase quality, the given flags and the blocks that follow them.
     */
    static byte[] message(String site, int flags, byte[] blocks) {
        // The buffer is one byte longer than what is put into it: 53 bytes of header and record,
        // then the blocks, leaving a final zero byte. The 16-bit length counts the 48 + blocks
        // bytes after the first five. These sizes hold for four-character site names.
        ByteBuffer bb = ByteBuffer.allocate(54 + blocks.length).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 0x9C).put((byte) 0xA5).put((byte) 1).putShort((short) (48 + blocks.length));
        bb.putShort((short) 1).putInt(0).put((byte) 1).put((byte) 1).put(site.getBytes()).putShort((short) 0);
        // The flag byte chooses which blocks the converter reads after the record: 0x05 gives
        // seven doubles and a satellite block, 0x03 seven doubles and a tropospheric block, 0
        // neither.
        bb.putDouble(6378137.0).putDouble(0).putDouble(0).putDouble(0.5).put((byte) 0x12).put((byte) flags);
        return bb.put(blocks).array();
    }

    @Test
    public void recordOfAMessageWithVarianceAndSatelliteBlocks() {
        // 56 bytes for seven doubles, 9 for a count byte and a double, then 6 per satellite (byte,
        // byte, short, short); two satellites make 12.
        ByteBuffer blocks = ByteBuffer.allocate(56 + 9 + 12).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 1; i <= 7; i++) {
            blocks.putDouble(i);
        }
        blocks.put((byte) 2).putDouble(1.5);
        blocks.put((byte) 5).put((byte) 0).putShort((short) 45).putShort((short) 120);
        blocks.put((byte) 12).put((byte) 0).putShort((short) 30).putShort((short) 240);
        byte[] ryo = message("CARH", 0x05, blocks.array());

        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide, so it is restored in finally even when an assertion
        // fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ryo2asciiConverter converter = new ryo2asciiConverter(ryo);
            assertTrue(converter.decodeHeader(ryo));
            // A second byte of 0xA6 instead of 0xA5 makes decodeHeader reject the start.
            assertFalse(converter.decodeHeader(new byte[] {(byte) 0x9C, (byte) 0xA6, 1, 0, 0}));
            // Offset 5 starts after the five header bytes. The satellite part prints the seven
            // doubles, then the count and its double, then a 1-based index before each satellite's
            // four fields: "1 5 0 45 120 2 12 0 30 240".
            converter.decodePosition(ryo, 5);
            // GPS week 1 at 0 ms is 1980-01-13 00:00:00 less the 13 leap seconds.
            assertEquals("1980-01-12\t11:59:47PM-UTC\tCARH\t1\t1\t6378137.0\t0.0\t0.0\t0.5\t0.0\t0.0\t0.0"
                    + " L1/L2 Phase XYZ Satellite  1.0 2.0 3.0 4.0 5.0 6.0 7.0"
                    + "  2 1.5 1 5 0 45 120 2 12 0 30 240\n", converter.getPosition());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recordsAfterSatelliteAndTroposphericBlocksStartAtTheirOffsets() {
        // The satellite block holds one satellite (56 + 9 + 6 bytes); the tropospheric block is
        // seven doubles plus five more (56 + 40).
        ByteBuffer satellites = ByteBuffer.allocate(56 + 9 + 6).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer tropo = ByteBuffer.allocate(56 + 40).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 1; i <= 12; i++) {
            if (i <= 7) {
                satellites.putDouble(i);
            }
            tropo.putDouble(i);
        }
        satellites.put((byte) 1).putDouble(1.5).put((byte) 5).put((byte) 0).putShort((short) 45).putShort((short) 120);
        // Records with a satellite block, with a tropospheric block, and with neither
        ByteBuffer ryo = ByteBuffer.allocate(3 * 54 + 71 + 96);
        ryo.put(message("CARH", 0x05, satellites.array())).put(message("HOGS", 0x03, tropo.array()));
        ryo.put(message("LAND", 0, new byte[0]));

        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ryo2asciiConverter converter = new ryo2asciiConverter(ryo.array());
            // One call from offset 5 walks all three records, so where HOGS and LAND start depends
            // on reading the earlier blocks at the right size.
            converter.decodePosition(ryo.array(), 5);
            String t = "1980-01-12\t11:59:47PM-UTC\t";
            String p = "\t1\t1\t6378137.0\t0.0\t0.0\t0.5\t0.0\t0.0\t0.0 L1/L2 Phase";
            String v = "  1.0 2.0 3.0 4.0 5.0 6.0 7.0";
            // The tropospheric record prints only the first seven of its twelve doubles.
            assertEquals(t + "CARH" + p + " XYZ Satellite" + v + "  1 1.5 1 5 0 45 120\n"
                    + t + "HOGS" + p + " XYZ Troposhpheric" + v + "\n"
                    + t + "LAND" + p + "\n", converter.getPosition());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
