/*
 * Tests MapBean, which turns tab-separated station records into pos elements and answers HTTP
 * requests from a queue of those batches. A reflection proxy acts as the servlet response,
 * returning the writer for getWriter and null for every other method, so the bean's output can be
 * read back as a string.
 */
package cgl.sensorgrid.gui.google;

import static org.junit.Assert.assertEquals;

import cgl.narada.event.NBEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class MapBeanTest {

    /** A response whose writer appends to body. */
    static HttpServletResponse response(StringWriter body) {
        PrintWriter writer = new PrintWriter(body);
        return (HttpServletResponse) Proxy.newProxyInstance(MapBeanTest.class.getClassLoader(),
                new Class[] {HttpServletResponse.class},
                (proxy, method, args) -> method.getName().equals("getWriter") ? writer : null);
    }

    /** A station record: name first, lat and lon as fields 8 and 9. */
    static String record(int i) {
        // Fields 1, 8 and 9 hold the name, 33.i and -117.i, so pos(i) is exactly the expected
        // output for record(i).
        return "S" + i + "\t2026-12-17\t06:30:00AM-UTC\t-2450000.1\t-4700000.2\t3500000.3\t0.0\t33." + i
                + "\t-117." + i + "\t100.0";
    }

    static String pos(int i) {
        return "<pos><name>S" + i + "</name><lat>33." + i + "</lat><lon>-117." + i + "</lon></pos>\n";
    }

    private static String respond(MapBean bean) throws Exception {
        StringWriter body = new StringWriter();
        bean.getResponse(response(body));
        return body.toString();
    }

    private static void batches(MapBean bean, int from, int to) {
        for (int i = from; i <= to; i++) {
            // Each event is one batch, made of a single record and the EOF line.
            bean.onEvent(new NBEvent("/TEST/ASCII", (record(i) + "\nEOF\n").getBytes()));
        }
    }

    @Test
    public void tokenizePositionsKeepsFieldsOneEightAndNine() {
        // The short line still gives a pos element, holding only the name.
        assertEquals(pos(1) + "<pos><name>S2</name></pos>\n",
                new MapBean().tokenizePositions(record(1) + "\nS2\tshort\tline\n"));
    }

    @Test
    public void everyThirdBatchIsQueuedTenEntriesEmptyTheQueueAndAnEmptyQueueRepeats() throws Exception {
        MapBean bean = new MapBean();
        batches(bean, 1, 2);
        // Only every third batch is queued, so after two batches the queue is empty and there is
        // no earlier answer to repeat.
        assertEquals("<message></message>", respond(bean));
        batches(bean, 3, 3);
        assertEquals("<message>" + pos(3) + "</message>", respond(bean));
        // The first read removed the entry, so this read, on an empty queue, sends the last answer
        // again.
        assertEquals("<message>" + pos(3) + "</message>", respond(bean));
        // 30 batches queue 10 entries, which empties the queue
        batches(bean, 4, 33);
        assertEquals("<message>" + pos(3) + "</message>", respond(bean));
        // 27 batches leave 9 entries, the oldest first
        batches(bean, 34, 60);
        // Each read removes the entry it sends, so the next read moves on from batch 36 to batch
        // 39.
        assertEquals("<message>" + pos(36) + "</message>", respond(bean));
        assertEquals("<message>" + pos(39) + "</message>", respond(bean));
    }
}
