<%@ page contentType="text/xml" import="java.util.Properties, cgl.sensorgrid.common.PropertyFile, cgl.sensorgrid.gui.google.MapBean" %><jsp:useBean id="holder" class="cgl.sensorgrid.gui.google.HolderBean" scope="session"/><%
    // Map centre of a network and the latest positions of its ASCII topic (MapBean).
    String network = request.getParameter("network");
    holder.setNetworkName(network);
    if (holder.getBean() == null) {
        Properties properties = PropertyFile.loadProperties("sensorgrid.properties");
        holder.setBean(new MapBean(properties.getProperty("nb.host"), properties.getProperty("nb.port"),
                properties.getProperty("nb." + network + ".ascii.topic")));
    }
%><center><lat><%= holder.getLat() %></lat><lon><%= holder.getLon() %></lon></center>
<%
    out.flush();
    holder.getBean().getResponse(response);
%>
