/*
 * Checks the station up/down counters of StationsUpDown by reading its static Hashtables secHash,
 * minuteHash and hourHash through reflection. The first test feeds position events and watches
 * absent stations being counted. The others call setSecHash, setMinuteHash and setHourHash
 * directly to follow how counts roll from seconds to minutes and from minutes to hours. The tables
 * are static fields, read with field.get(null), and they hold their counts as strings. Each test
 * constructs StationsUpDown("OCRTN") before its checks.
 */
package cgl.sensorgrid.sopac.gps.filters;

import static org.junit.Assert.assertEquals;

import cgl.narada.event.NBEvent;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

public class StationsUpDownTest {

    private static String count(String table, String station) throws Exception {
        // getDeclaredField with setAccessible reaches the field by name whatever its access; the
        // cast assumes a Hashtable whose values are strings.
        Field field = StationsUpDown.class.getDeclaredField(table);
        field.setAccessible(true);
        return (String) ((Hashtable) field.get(null)).get(station);
    }

    @Test
    public void feedStationsMissingFromFiveEventsAreCountedUp() throws Exception {
        StationsUpDown s = new StationsUpDown("OCRTN");
        // Construction fills the static networkHash for OCRTN with port 5010 and its seven
        // stations.
        assertEquals("5010", StationsUpDown.networkHash.get("port"));
        assertEquals("OEOC,TRAK,SACY,WHYT,MJPK,FVPK,SBCC", StationsUpDown.networkHash.get("stations"));
        for (int i = 0; i < 5; i++) {
            s.onEvent(new NBEvent("/SOPAC/GPS/Positions/5010/POS", "OEOC\t1\nTRAK\t2\nEOF\n".getBytes()));
        }
        // After five events SBCC's count is 1, not 5, so a miss is counted once per block of five
        // events and not once per event.
        assertEquals("0", count("secHash", "OEOC"));
        assertEquals("0", count("secHash", "TRAK"));
        assertEquals("1", count("secHash", "SBCC"));
        // The next five events, without TRAK, count TRAK missing once.
        for (int i = 0; i < 5; i++) {
            s.onEvent(new NBEvent("/SOPAC/GPS/Positions/5010/POS", "OEOC\t1\nEOF\n".getBytes()));
        }
        assertEquals("0", count("secHash", "OEOC"));
        assertEquals("1", count("secHash", "TRAK"));
        assertEquals("2", count("secHash", "SBCC"));
    }

    @Test
    public void secondCountsRollUpToMinutesAndMinutesToHours() throws Exception {
        StationsUpDown s = new StationsUpDown("OCRTN");
        // Maps stations to "true" or "false": here TRAK is down and OEOC is up.
        Hashtable seen = new Hashtable();
        seen.put("OEOC", "true");
        seen.put("TRAK", "false");
        s.setSecHash(seen);
        // Each call adds one miss for a "false" station, so two calls take TRAK to 2.
        s.setSecHash(seen);
        assertEquals("2", count("secHash", "TRAK"));
        // The 3rd call rolls 3 misses up to one missed minute and restarts the second counts.
        s.setSecHash(seen);
        assertEquals("1", count("minuteHash", "TRAK"));
        assertEquals("0", count("minuteHash", "OEOC"));
        assertEquals("0", count("secHash", "TRAK"));
        // Later roll-ups come every 2nd call, with 2 misses: no more minutes. The 4th (call 9)
        // is the hour roll-up of the minute counts, and it zeroes the minutes.
        for (int i = 4; i <= 9; i++) {
            s.setSecHash(seen);
        }
        assertEquals("0", count("minuteHash", "TRAK"));
        assertEquals("0", count("hourHash", "TRAK"));
        Hashtable three = new Hashtable();
        three.put("TRAK", "3");
        // A single setHourHash call with TRAK at 3 records one hour for it.
        s.setHourHash(three);
        assertEquals("1", count("hourHash", "TRAK"));
    }

    @Test
    public void theFourthMinuteRollUpCountsAnHourForThreeMissedMinutes() throws Exception {
        StationsUpDown s = new StationsUpDown("OCRTN");
        Hashtable three = new Hashtable();
        three.put("TRAK", "3");
        // The same three missed minutes are passed four times; after the fourth call hourHash
        // holds 1 for TRAK and its minute count is back to 0.
        for (int i = 1; i <= 4; i++) {
            s.setMinuteHash(three);
        }
        assertEquals("1", count("hourHash", "TRAK"));
        assertEquals("0", count("minuteHash", "TRAK"));
    }
}
