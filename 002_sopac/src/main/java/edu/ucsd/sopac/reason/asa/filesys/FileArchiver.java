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
	
	static DataHandler dh;
	
	static String email;
	
	static int contextId;
	
	static int ticketId;
	
	/**
	 * Values go into static fields, so a later constructor call overwrites what an earlier
	 * instance will run with.
	 */
	public FileArchiver(DataHandler dh, String email, int contextId, int ticketId){
		FileArchiver.dh = dh;
		FileArchiver.email = email;
		FileArchiver.contextId = contextId;
		FileArchiver.ticketId = ticketId;
	}

	public void run(){
		//archive the files
		ContextInsertData cid = new ContextInsertData();
		ASA_Context asaContext = new ASA_Context(); 
	    asaContext.setGrwsContextOptions();
	    GRWS_ContextOptions grwscOptions = asaContext.gco;
		GrwsContextDocument grwscd = asaContext.getGRWS_ContextDoc();
		GrwsContextType grwsc = grwscd.getGrwsContext();
		
		SiteLogFilesArchiver slfa = new SiteLogFilesArchiver(FileArchiver.dh, grwscOptions, grwsc);
		
		DB_InsertCoords dic = new DB_InsertCoords();
		String status = "";
		try {
			// With ASA_Context as shown, the resource name and agency source passed here are empty
			// strings.
			status = cid.archiveSiteLogs(slfa, FileArchiver.contextId, ASA_Context.getResourceName(FileArchiver.contextId, ASA_Context.dbUser, ASA_Context.database), asaContext.getAgencySource(FileArchiver.contextId, ASA_Context.dbUser, ASA_Context.database));
			// matches needs the whole status to be "success". The ticket is updated only then.
			if(status.matches("success"))
				dic.updateTicketStatus(cid.csd, FileArchiver.ticketId);
		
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
			contents.append(FileArchiver.contextId);
			contents.append("\n\n");
			contents.append("\tDo not reply to this message, replies go back to: ");
			contents.append(ASA_Context.webappEmail);
			contents.append("\n\tThanks");
			
			// should also e-mail the webapp address in case even that fails
			try {
				// The message goes to the webapp address, not to email.
				mail.send(ASA_Context.webappEmail, "Reminder", contents.toString());
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			
		} catch (XmlException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
		
		try {
			// Fixed to false, so the removal below and the address change on 378 do not run.
			boolean autodelete = false;
			// future feature - delete the site log(s) from the web so ASAs don't have to
			if(autodelete){
				ArchiveMaintenance am = new ArchiveMaintenance();
				if(am.removeSiteLog(contextId, ASA_Context.getResourceName(contextId, ASA_Context.dbUser, ASA_Context.database), asaContext.getAgencySource(contextId, ASA_Context.dbUser, ASA_Context.database)))
					status = "success";
			}
			
			// email is static, so an appended address stays for every later run.
			if(status.matches("success") && autodelete) email = email+","+ASA_Context.webappEmail;
		} catch (XmlException e) {
		} catch (IOException e) {
		}
		
	}
} // end FileArchiver
