/*
 * Checks how ContextDoc builds a grwsContext XmlBeans document from its constructor arguments.
 * setContextDoc builds the document and returns whether it could. getContextDoc returns the
 * document, and validateContextDoc checks it separately. A context can be built yet fail
 * validation, as the one without a description shows. Values outside the accepted names make
 * setContextDoc fail and leave no document. A helper runs ContextDoc's main in a child JVM to
 * check command-line parsing through the exit status and stderr.
 */
package edu.ucsd.sopac.reason.grws.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.geodesy.ProcCoordsDescriptionType;
import edu.ucsd.sopac.grws.GrwsContextType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ContextDocTest {

    @Test
    public void procCoordsAndFileCollectionContexts() {
        // In order: context group name, resource kind, reference frame, region, software name,
        // software version, a seventh value, description, owner username.
        ContextDoc cd = new ContextDoc("jplGipsy", "procCoords", "SNARF", "western_north_america",
                                       "st_filter", "2.1", "JPL", "daily solutions", "alice");
        assertTrue(cd.setContextDoc());
        assertTrue(cd.validateContextDoc(cd.getContextDoc()));
        GrwsContextType ctx = cd.getContextDoc().getGrwsContext();
        assertEquals("jplGipsy", ctx.getName().toString());
        assertEquals("alice", ctx.getOwner().getUsername());
        ProcCoordsDescriptionType pcd = ctx.getGrwsResource().getProcCoordsDescription();
        assertEquals("western_north_america", pcd.getGeographicRegion().toString());
        assertEquals("SNARF", pcd.getReferenceFrame().toString());
        assertEquals("st_filter", pcd.getProcSoftwareName().toString());
        assertEquals("2.1", pcd.getProcSoftwareVersion());
        // GRWS_ContextOptions: grws and geod namespaces and the schema location on the element
        String xml = cd.getContextDoc().xmlText(cd.gco);
        assertTrue(xml, xml.startsWith("<grws:grwsContext "));
        assertTrue(xml.contains("xmlns:geod=\"http://grws-ns.example/geodesy\""));
        assertTrue(xml.contains("xsi:schemaLocation=\"http://grws-ns.example/grws http://grws-ns.example/ns/geodesy/reason/grws/1.0.1/grwsContext.xsd\""));

        // region, software and frame are optional; a file collection needs no geod namespace
        cd = new ContextDoc("sopac_geophysical_resource_file_collection", "geophysicalResourceFileCollection",
                            null, null, null, null, "SOPAC", "site logs", "bob");
        assertTrue(cd.setContextDoc());
        assertTrue(cd.validateContextDoc(cd.getContextDoc()));
        // A file-collection resource sets the file collection in place of a procCoords
        // description.
        assertTrue(cd.getContextDoc().getGrwsContext().getGrwsResource().isSetGeophysicalResourceFileCollection());
        assertFalse(cd.getContextDoc().xmlText(cd.gco).contains("xmlns:geod"));
    }

    @Test
    public void globkContextNamesGlobk() {
        // GLOBK is accepted as the software name with no region or frame.
        ContextDoc cd = new ContextDoc("sopacGlobk", "procCoords", null, null, "GLOBK", "10.3", "SOPAC", "d", "alice");
        assertTrue(cd.setContextDoc());
        assertTrue(cd.validateContextDoc(cd.getContextDoc()));
        assertEquals("GLOBK", cd.getContextDoc().getGrwsContext().getGrwsResource().getProcCoordsDescription().getProcSoftwareName().toString());
    }

    @Test
    public void rejectedValues() {
        // Each row changes one field of an otherwise valid context. Names are case-sensitive:
        // jplgipsy and gipsy are rejected where jplGipsy is accepted.
        String[][] bad = {
            {"jplgipsy", "procCoords", null, null, null},
            {"jplGipsy", "coords", null, null, null},
            {"jplGipsy", "procCoords", "ITRF2005", null, null},
            {"jplGipsy", "procCoords", null, "socal", null},
            {"jplGipsy", "procCoords", null, null, "gipsy"},
        };
        for (int i = 0; i < bad.length; i++) {
            ContextDoc cd = new ContextDoc(bad[i][0], bad[i][1], bad[i][2], bad[i][3], bad[i][4], null, "JPL", "d", "alice");
            // The message joins the row's values, so a failure shows which case broke.
            assertFalse(bad[i][0] + bad[i][1] + bad[i][2] + bad[i][3] + bad[i][4], cd.setContextDoc());
            // After a failed build getContextDoc gives null, not a partial document.
            assertNull(cd.getContextDoc());
        }
        // a context without a description is built, but is not valid
        ContextDoc cd = new ContextDoc("reasonComb", "procCoords", null, null, null, null, "JPL", null, "alice");
        assertTrue(cd.setContextDoc());
        assertFalse(cd.validateContextDoc(cd.getContextDoc()));
    }

    /** Runs ContextDoc's main in its own JVM; returns its exit status and stderr. */
    static Object[] main(String... args) throws Exception {
        // Four fixed entries: the java binary of the running JVM, -cp, the current class path and
        // the class to run. The arguments follow them.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = ContextDoc.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        File err = File.createTempFile("contextdoc", ".err");
        // stderr goes to a temporary file for checking, and stdout is discarded so the child never
        // blocks on an unread pipe.
        Process p = new ProcessBuilder(cmd).redirectError(err).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Blocks until the child exits. The status is its exit code.
        int status = p.waitFor();
        String text = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
        err.delete();
        return new Object[] {status, text};
    }

    @Test
    public void mainChecksItsOptions() throws Exception {
        Object[] r = main();
        // With no options, main exits with status 255 and writes the missing-option message and
        // the usage error.
        assertEquals(255, r[0]);
        assertTrue((String) r[1], ((String) r[1]).contains("ERROR: missing context group option"));
        assertTrue(((String) r[1]).contains(":ERROR: incorrect usage."));

        // an unknown option stops the parsing, so the options after it count as missing
        r = main("-resource", "procCoords", "-bogus", "-context_group", "jplGipsy", "-username");
        assertEquals(255, r[0]);
        assertTrue(((String) r[1]).contains("illegal option: -bogus"));
        assertTrue(((String) r[1]).contains("ERROR: missing context group option"));
        assertFalse(((String) r[1]).contains("missing resource option"));

        // -username as the last argument, with no value after it.
        r = main("-context_group", "jplGipsy", "-username");
        assertEquals(255, r[0]);
        assertTrue(((String) r[1]).contains("-username requires a username"));

        // With all required options and -v, the exit status is 0 and stderr echoes the context
        // group.
        r = main("-resource", "procCoords", "-context_group", "jplGipsy", "-username", "alice", "-v");
        assertEquals(0, r[0]);
        assertTrue(((String) r[1]).contains("context group = jplGipsy"));
        assertFalse(((String) r[1]).contains("incorrect usage"));
    }
}
