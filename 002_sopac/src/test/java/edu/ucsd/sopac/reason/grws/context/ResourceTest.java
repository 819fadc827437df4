package edu.ucsd.sopac.reason.grws.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResourceTest {

    @Test
    public void contextGroupsByName() {
        Resource resource = new Resource("procCoords");
        ContextGroup jpl = new ContextGroup("jplGipsy");
        resource.setContextGroupHM("jplGipsy", new ContextGroup("jplGipsy"));
        resource.setContextGroupHM("sopacGlobk", new ContextGroup("sopacGlobk"));
        // the same name again replaces the earlier group
        resource.setContextGroupHM("jplGipsy", jpl);
        assertEquals(2, resource.getContextGroupHM().size());
        assertSame(jpl, resource.getContextGroupInstance("jplGipsy"));
        assertEquals("sopacGlobk", resource.getContextGroupInstance("sopacGlobk").getContextGroupName());
        assertNull(resource.getContextGroupInstance("reasonComb"));
    }
}
