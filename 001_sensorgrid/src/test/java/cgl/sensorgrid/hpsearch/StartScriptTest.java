/*
 * Starts a ShellWS server on a free port and captures standard output while StartScript submits a
 * script to it. It then checks that the printed reply combines the script and its arguments.
 */
package cgl.sensorgrid.hpsearch;

import static org.junit.Assert.assertEquals;

import cgl.hpsearch.shell.ShellWSServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StartScriptTest {

    @Test
    public void submitScriptPrintsTheReplyBuiltFromBothArguments() throws Exception {
        ShellWSServer server = new ShellWSServer(0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new StartScript().submitScript("http://localhost:" + server.getPort() + "/ShellWS",
                "file:rdahmm.sh", "CARH file:CARH.xyz");
        } finally {
            // Restoring System.out and stopping the server in finally keeps a failing call from
            // leaving later tests printing into the buffer.
            System.setOut(out);
            server.stop();
        }
        assertEquals("Submitted script file:rdahmm.sh with arguments CARH file:CARH.xyz", printed.toString().trim());
    }
}
