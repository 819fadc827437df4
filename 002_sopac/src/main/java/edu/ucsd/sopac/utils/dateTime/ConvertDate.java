package edu.ucsd.sopac.utils.dateTime;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between database dates and epoch strings.
 */
public class ConvertDate {

    /**
     * The epoch string of a database date, e.g. 2005-03-01T12:00:00, in the default time zone.
     */
    public String epochStringFrom_dbDate(Date dbDate) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dbDate);
    }
}
