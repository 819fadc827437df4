<%@ page import="java.util.Properties, cgl.sensorgrid.common.PropertyFile, cgl.sensorgrid.gui.google.Mapper" %><%
    // Latest positions of a topic: one Mapper subscriber per topic, on the broker of sensorgrid.properties.
    String topic = request.getParameter("topic");
    if (topic != null) {
        Properties properties = PropertyFile.loadProperties("sensorgrid.properties");
        Mapper.getInstance().init(properties.getProperty("nb.host"), properties.getProperty("nb.port"), topic);
    }
    Mapper.getInstance().getResponse(response, topic);
%>