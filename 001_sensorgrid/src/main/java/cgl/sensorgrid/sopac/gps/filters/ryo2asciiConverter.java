/*
 * Decodes binary GPS position messages into tab- and space-separated text lines and prints them to
 * standard output. Each instance wraps one raw byte array and runs as a task: run hands it to
 * processRawMessage, which checks the two sync bytes with decodeHeader and then calls
 * decodePosition from byte 5. decodePosition reads one fixed-layout little-endian record, converts
 * its X, Y, Z through ITRFtoLatLon, and calls the optional block decoders. Those decoders leave
 * their text in instance fields, which decodePosition reads and then resets; it appends the record
 * line to position and recurses for further records. processRawMessage prints the accumulated text
 * followed by an EOF line and then empties it.
 */
package cgl.sensorgrid.sopac.gps.filters;

import cgl.narada.util.ByteUtilities;
import cgl.sensorgrid.gps.MakeSopacObservationCollection;
import cgl.sensorgrid.ryo.ITRFtoLatLon;
import cgl.sensorgrid.sopac.gps.threadpool.Done;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class ryo2asciiConverter implements Runnable {
    /**
     * Shared by every instance: it is incremented in the constructor and decremented only after
     * run has decoded a non-empty array.
     */
    private static int count = 0;
    private int taskNumber;
    protected Done done;
    private byte[] ryo;
    private String header = "";
    /**
     * Accumulates one line per decoded record across the recursive decodePosition calls until
     * processRawMessage prints and clears it.
     */
    private String position = "";
    /**
     * Set by decodeXYZVariances and read and reset by decodePosition; satelliteInfo is handled the
     * same way by decodeSatellite.
     */
    private String xyzVariance = "";
    private String troposphericCovariance = "";
    private String satelliteInfo = "";
    private String RYOmessage = "";
    private volatile Thread checkThread;
    int[] scratch = new int[1];


    public ryo2asciiConverter(byte[] ryo) {
        try {
            count++;

            // The task number is the shared counter's value at construction time.
            taskNumber = count;
            this.ryo = ryo;
            scratch[0] = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        // A null or empty array is skipped, and in that case the shared counter is not
        // decremented.
        if((ryo != null)&&(ryo.length > 0)) {
            processRawMessage(ryo);
            count--;
        }
    }

    public void processRawMessage(byte[] input) {
        try {

            boolean validHeader= false;
            // decodeHeader reads only bytes 0 and 1, but at least 5 bytes are required before it
            // is called.
            if(input.length >= 5)
                validHeader = decodeHeader(input);

            // The first record starts at byte 5, and its flags byte sits at offset 5 + 47 = 52, so
            // byte 52 must exist.
            if((validHeader) && (input.length > 52)){
                decodePosition(input, 5);
            }
            // Print the position information
             String pos = getPosition();
            // Only one trailing newline is removed, so the output ends with the last record line
            // followed by the EOF marker.
            if(pos.endsWith("\n"))
                pos = pos.substring(0, pos.length()-1);

            if(pos != null && pos.trim() != "" && pos.trim().length() > 0){
                System.out.println(""+ pos+ "\nEOF\n");
            }

            // Clearing this lets the same instance decode another message without carrying text
            // over.
            position = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String messageToGML(String message) {
        try {
            MakeSopacObservationCollection gml = new MakeSopacObservationCollection();
            return gml.makeSOPACObservationCollection(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure from the GML builder produces null instead of being thrown.
            return null;
        }
    }

    public boolean decodeHeader(byte[] input) {
        try {
            boolean validHeader = false;

            new ByteUtilities(scratch);
            int SyncMarker1 = ByteUtilities.getIntFromByte(input[0]);
            int SyncMarker2 = ByteUtilities.getIntFromByte(input[1]);

            // The hex text of the first two bytes is compared against the sync pair 9C and A5, and
            // both must match. Any exception inside returns false.
            if ((((Integer.toHexString(SyncMarker1)).toUpperCase().equalsIgnoreCase("9C")) && (((Integer.toHexString(SyncMarker2)).toUpperCase()).equals("A5")))) {
                validHeader = true;
            }
            return validHeader;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public String decodePosition(byte[] input, int offset) {
        try {
            // SiteId==1+1+1+1 = 4 bytes,
            // GPSWeek==2 bytes,
            // GPSmsOfWeek==4 bytes,
            // SiteIndex==1 byte,
            // SiteCount==1 byte,
            // X==8 bytes,
            // Y==8 bytes,
            // Z==8 bytes,
            // T==8 bytes,
            // PositionQuality==1 byte,
            // PositionFlags==1 byte,

            String line = "";
            ByteUtilities bu = new ByteUtilities(scratch);

            // Record layout relative to i: week at i, milliseconds at i+2, index at i+6, count at
            // i+7, site id at i+8..i+11, X, Y, Z, T doubles at i+14..i+45, quality at i+46, flags
            // at i+47. Bytes i+12 and i+13 are not read.
            int i = offset;
            ByteBuffer bb = ByteBuffer.wrap(input);
            bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);

            //GPSWeek
            short GPSWeek = bb.getShort(i);
            // GPSmsOfWeek
            int GPSmsOfWeek = bb.getInt(i + 2);
            // get working time
            String date = getDate((Short.toString(GPSWeek)), Integer.toString(GPSmsOfWeek));

            //SiteIndex
            int SiteIndex = ByteUtilities.getIntFromByte(input[i + 6]);
            //SiteCount
            int SiteCount = ByteUtilities.getIntFromByte(input[i + 7]);
           //SiteId==1+1+1+1 = 4 bytes,
            String SiteId = Character.toString((char) input[i + 8]) + Character.toString((char) input[i + 9]) + Character.toString((char) input[i + 10]) + Character.toString((char) input[i + 11]);
            // Each field is prefixed with a tab, and the leading one is removed by the trim before
            // the line is appended.
            line += "\t" + date;
            line += "\t" + SiteId;
            line += "\t" + SiteIndex;
            line += "\t" + SiteCount;

            //X
            double X = bb.getDouble(i + 14);
            //Y
            double Y = bb.getDouble(i + 22);
            //Z
            double Z = bb.getDouble(i + 30);
            //T
            double T = bb.getDouble(i + 38);

            line += "\t" + X;line += "\t" + Y;line += "\t" + Z;line += "\t" + T;

            double lat =0.0, lon = 0.0, hi = 0.0;
            ITRFtoLatLon latlon = new ITRFtoLatLon();
            double[] llh = null;
            llh = latlon.GetLatLonHeightRadians(X, Y, Z);
            // The three converted values are added only when the conversion returns exactly three
            // values; otherwise those columns are missing.
            if((llh != null) && (llh.length ==3)){
               line += "\t" + llh[0];line += "\t" + llh[1];line += "\t" + llh[2];
            }


            // decode position qualify info contained in PositionQuality(1 byte)
            String posQualityBytes = bu.printByte(input[i + 46]);
            // The byte is treated as an 8-character bit string. For example, "00001001" gives
            // method "010" and calc "01", which appends " L1 Absolute" because the calc word is
            // written first.
            if (!posQualityBytes.equals("") && posQualityBytes.length() == 8){
                String method = posQualityBytes.substring(3, 6);
                String calc = posQualityBytes.substring(6, 8);
                if (calc.equals("00"))
                    line += " Undetermined";
                else if (calc.equals("01"))
                    line += " L1";
                else if (calc.equals("10"))
                    line += " L1/L2";

                if (method.equals("001"))
                    line += " Undetermined";
                else if (method.equals("010"))
                    line += " Absolute";
                else if (method.equals("011"))
                    line += " Relative";
                else if (method.equals("100"))
                    line += " Phase";
            }
            //decode from PositionFlags(1 byte)
            String flagString = bu.printByte(input[i + 47]);

            boolean xyz = false;
            boolean tropo = false;
            boolean satellite = false;
            // Character 7 selects the XYZ block, 6 the tropospheric block and 5 the satellite
            // block. Unset flags add no word and skip the matching block below.
            if (!flagString.equals("") && flagString.length() == 8){
                if ((flagString.charAt(7)) == '1') { xyz = true; line += " XYZ"; }

                if ((flagString.charAt(6)) == '1'){ tropo = true; line += " Troposhpheric"; }

                if ((flagString.charAt(5)) == '1') { satellite = true; line += " Satellite"; }
            }


            // additional information tails message

            i = i + 47;
            if (input.length > 51) {
                if (xyz)
                    i = decodeXYZVariances(input, i+1);
                // This is appended even when the XYZ flag is clear; in that case only a space is
                // added, because the field was reset after the previous record.
                line += " " + getXyzVariance();
                setXyzVariance("");
                if (tropo)
                    i = decodeTroposphericCoverianceBlock(input, i+1);
            }
            if (input.length > i) {
                if (satellite)
                    i = decodeSatellite(input, i+1);
                // This runs whenever bytes remain past i, so a space and any stale-free, reset
                // satellite text are appended even without the satellite flag.
                line += " " + getSatelliteInfo();
                setSatelliteInfo("");
            }

            // append the record to the accumulated position text
            if (line != null && !line.equals("")){
                // Appending before recursing keeps the output lines in the same order as the
                // records in the byte array.
                appendPosition(line.trim() + "\n");
            }

            // recursive call for multiple records
            if( input.length > i + 52) {
                // The next record's week field is read six bytes past the last byte of this one.
                // Its line is appended to position by the nested call, and that call's return
                // value is discarded.
                decodePosition(input, i + 7);
            }
            return line;
        } catch (Exception ex) {
            System.err.println("\nException occured in decodePosition()");
            ex.printStackTrace();
            // Lines already appended by earlier records remain in position after a failure.
            return null;
        }
    }
    public int decodeXYZVariances(byte[] input, int i) {
        try {
            String line = "";
            ByteBuffer bb = ByteBuffer.wrap(input);
            bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // Seven consecutive doubles occupy bytes i..i+55.
            double scale = bb.getDouble(i); //8 bytes
            double Xvar = bb.getDouble(i + 8);
            double Yvar = bb.getDouble(i + 16);
            double Zvar = bb.getDouble(i + 24);
            double YXvar = bb.getDouble(i + 32);
            double YZvar = bb.getDouble(i + 40);
            double ZXvar = bb.getDouble(i + 48);

            // Returns i+55, which is the last byte of the 56-byte block, matching the convention
            // decodePosition expects.
            i = i + (7 + 48);

            line += " " + scale;
            line += " " + Xvar;
            line += " " + Yvar;
            line += " " + Zvar;
            line += " " + YXvar;
            line += " " + YZvar;
            line += " " + ZXvar;
            setXyzVariance(line);
            return i;
        } catch (Exception ex) {
            // On failure the start index is returned unchanged and the variance text stays as it
            // was.
            return i;
        }
    }

    public int decodeTroposphericCoverianceBlock(byte[] input, int i) {
        try {
            String line = "";
            ByteBuffer bb = ByteBuffer.wrap(input);
            bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The first 8 bytes of the block are not read. The four values come from i+8..i+39.
            double Tvar = bb.getDouble(i + 8); //8 bytes
            double TXcovar = bb.getDouble(i + 16);
            double TYcovar = bb.getDouble(i + 24);
            double TZcovar = bb.getDouble(i + 32);
            // Returns the last byte of the 40-byte block, as decodeXYZVariances does.
            i = i + 39;
            line += " " + Tvar;
            line += " " + TXcovar;
            line += " " + TYcovar;
            line += " " + TZcovar;
            setTroposphericCovariance(line);
            return i;
        } catch (Exception ex) {
            // On failure the start index is returned unchanged.
            return i;
        }

    }

    public int decodeSatellite(byte[] input, int i) {
        try {
            String line = "";
            new ByteUtilities(scratch);
            ByteBuffer bb = ByteBuffer.wrap(input);
            bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int satelliteCount = ByteUtilities.getIntFromByte(input[i]); //1 bytes
            line += " " + satelliteCount;
            double GDOP = bb.getDouble(i + 1); //8 bytes
            line += " " + GDOP;
            // Layout is a count byte, an 8-byte GDOP, then 6 bytes per satellite. The last byte of
            // the block is returned, as the other decoders do: i+20 with a count of 2, i+8 with 0.
            i = i + 9;
            if (satelliteCount > 0) {
                for (int j = 0; j < satelliteCount; j++) {
                    // An entry is decoded only if all six of its bytes are present. If not, i
                    // stays put and later iterations fail the same check.
                    if (input.length > i + 5){
                        int PRN = ByteUtilities.getIntFromByte(input[i]); //1 bytes
                        int PRNFlags = ByteUtilities.getIntFromByte(input[i + 1]); //1 bytes
                        short Elevation = bb.getShort(i + 2); //2 bytes
                        short Azimuth = bb.getShort(i + 4);//2 bytes
                        line += " " + (j+1);
                        line += " " + PRN;
                        line += " " + PRNFlags;
                        line += " " + Elevation;
                        line += " " + Azimuth;
                        i = i + 6;
                    }
                }
                // When the count is zero, the satellite text is left as it was.
                setSatelliteInfo(line);
            }
            // Subtracting one turns the next-unread position into the last byte consumed. For
            // example, with count 2, i goes from start+9 to start+21, and start+20 is returned.
            return i - 1;
        } catch (Exception ex) {
            // After a failure, i may already be advanced past the entries decoded so far.
            return i;
        }
    }

    public void setHeader(String header) { this.header = header; }

    public void setPosition(String position) { this.position = position; }

    /**
     * Text is concatenated without a separator, so callers pass lines that already end in a
     * newline.
     */
    public void appendPosition(String pos) {position += pos;}

    public void setXyzVariance(String xyzVariance) { this.xyzVariance = xyzVariance; }

    public void setTroposphericCovariance(String troposphericCovariance) { this.troposphericCovariance = troposphericCovariance; }

    public void setSatelliteInfo(String satelliteInfo) { this.satelliteInfo = satelliteInfo; }

    public void setRYOmessage(String header, String position) {
        String RYOmsg = header;
        RYOmsg.trim();
        RYOmsg += position;
        RYOmsg.trim();
        this.RYOmessage = RYOmsg;
    }

    public String getHeader() { return header; }

    public String getPosition() { return position; }

    public String getXyzVariance() { return xyzVariance; }

    public String getTroposphericCovariance() { return troposphericCovariance; }

    public String getSatelliteInfo() { return satelliteInfo; }

    public String getRYOmessage() { return RYOmessage; }

    public String getDate(String GPS_week, String GPS_millisecond) {
        try {
            long GPS_start_epoch = 315964800;
            long GPS_leapseconds = 13;
             // GPS seconds are the week count times 604800, plus whole seconds of the milliseconds
             // value, added to the GPS start epoch in Unix seconds, minus 13 leap seconds. For
             // example, week 1 with 0 ms gives 315964800 + 604800 − 13 = 316569587.
             long time = GPS_start_epoch + (Long.parseLong(GPS_week)) * 7 * 24 * 60 * 60 + ((Long.parseLong(GPS_millisecond)) / 1000) - GPS_leapseconds;

            Calendar cal = Calendar.getInstance();
            // Unix seconds are scaled to milliseconds, and any sub-second part of the milliseconds
            // field has already been truncated by the integer division.
            cal.setTimeInMillis(time * 1000);
            // The pattern uses a 12-hour clock with an AM/PM marker and the default time zone's
            // name, with a tab between date and time.
            SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd\thh:mm:ssa-z");
            return(myDateFormat.format(cal.getTime()));
        } catch (Exception ex) {
            ex.printStackTrace();
            // A non-numeric week or milliseconds string lands here, and decodePosition then writes
            // "null" as the date.
            return null;
        }
    }
}
