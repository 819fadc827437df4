package edu.ucsd.sopac.reason.asa.filesys;

import edu.ucsd.sopac.grws.GrwsContextDocument;
import edu.ucsd.sopac.grws.GrwsContextType;
import edu.ucsd.sopac.reason.asa.resources.ASA_Context;
import edu.ucsd.sopac.reason.coords.DB_InsertCoords;
import edu.ucsd.sopac.reason.grws.options.GRWS_ContextOptions;
import edu.ucsd.sopac.utils.mail.Mail;

import java.io.IOException;

import javax.activation.DataHandler;
import javax.mail.MessagingException;

import org.apache.xmlbeans.XmlException;

public class FileArchiver implements Runnable {

	static Mail mail = new Mail();
	
	DataHandler dh;
	
	String email;
	
	int contextId;
	
	int ticketId;
	
	/**
	 * Each instance runs with its own values.
	 */
	public FileArchiver(DataHandler dh, String email, int contextId, int ticketId){
		this.dh = dh;
		this.email = email;
		this.contextId = contextId;
		this.ticketId = ticketId;
	}

	public void run(){
		//archive the files
		ContextInsertData cid = new ContextInsertData();
		ASA_Context asaContext = new ASA_Context(); 
	    asaContext.setGrwsContextOptions();
	    GRWS_ContextOptions grwscOptions = asaContext.gco;
		GrwsContextDocument grwscd = asaContext.getGRWS_ContextDoc();
		GrwsContextType grwsc = grwscd.getGrwsContext();
		
		SiteLogFilesArchiver slfa = new SiteLogFilesArchiver(dh, grwscOptions, grwsc);
		
		DB_InsertCoords dic = new DB_InsertCoords();
		String status = "";
		try {
			// ASA_Context gives an empty resource name and agency source, so both are passed here as
			// empty strings.
			status = cid.archiveSiteLogs(slfa, contextId, ASA_Context.getResourceName(contextId, ASA_Context.dbUser, ASA_Context.database), asaContext.getAgencySource(contextId, ASA_Context.dbUser, ASA_Context.database));
			// matches needs the whole status to be "success". The ticket is updated only then.
			if(status.matches("success"))
				dic.updateTicketStatus(cid.csd, ticketId);
		
			StringBuffer contents = new StringBuffer();
			contents.append("Hello:\n\n");
			contents.append("\tYour site log(s) have been archived.\n\n");
			contents.append("\tAutodelete will come in the future if requested.\n");
			contents.append("\tTicket No. in queue: ");
			contents.append(ticketId);
			contents.append("\n\n\tContext provided was: ");
			contents.append(status);
			contents.append(" (remove this part when enabling autodelete)");
			
			// The wording follows the archive status, since nothing is deleted while autodelete is
			// off.
			if(status.matches("success")){
				contents.append(" and successfully deleted from web server.");	
			}
			else contents.append(" but failed to delete from web server.");
			
			contents.append("\n\n\tContext No. was: ");
			contents.append(contextId);
			contents.append("\n\n");
			contents.append("\tDo not reply to this message, replies go back to: ");
			contents.append(ASA_Context.webappEmail);
			contents.append("\n\tThanks");
			
			// should also e-mail the webapp address in case even that fails
			try {
				mail.send(email, "Reminder", contents.toString());
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			
		} catch (XmlException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
		
		try {
			// Fixed to false, so the removal and the address change below do not run.
			boolean autodelete = false;
			// future feature - delete the site log(s) from the web so ASAs don't have to
			if(autodelete){
				ArchiveMaintenance am = new ArchiveMaintenance();
				if(am.removeSiteLog(contextId, ASA_Context.getResourceName(contextId, ASA_Context.dbUser, ASA_Context.database), asaContext.getAgencySource(contextId, ASA_Context.dbUser, ASA_Context.database)))
					status = "success";
			}
			
			if(status.matches("success") && autodelete) email = email+","+ASA_Context.webappEmail;
		} catch (XmlException e) {
		} catch (IOException e) {
		}
		
	}
} // end FileArchiver
