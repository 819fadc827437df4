package cgl.sensorgrid.sopac.gps.filters;

import cgl.narada.event.NBEvent;

/**
 * Runnable for one RYO event of ryo2ascii: publishes the message's ASCII records, followed by an
 * EOF line, on the filter's pub topic.
 */
public class ryo2asciiFilter implements Runnable {
    private NBEvent nbEvent;
    private ryo2ascii filter;

    public ryo2asciiFilter(NBEvent nbEvent, ryo2ascii filter) {
        this.nbEvent = nbEvent;
        this.filter = filter;
    }

    public void run() {
        String records = decode(nbEvent.getContentPayload());
        if (records.length() > 0) {
            filter.publish((records + "EOF\n").getBytes());
        }
    }

    /**
     * The records ryo2asciiConverter decodes from one RYO message, one line each, every line
     * ending in a newline; "" when the message is too short or its sync bytes are wrong.
     */
    public static String decode(byte[] ryo) {
        ryo2asciiConverter converter = new ryo2asciiConverter(ryo);
        if ((ryo.length > 52) && converter.decodeHeader(ryo)) {
            converter.decodePosition(ryo, 5);
        }
        return converter.getPosition();
    }
}
