package edu.ucsd.sopac.reason.asa.filesys;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.xmlbeans.XmlException;

/**
 * Clean-up after archiving: the site logs of a context as the web server publishes them, in the
 * folder of the context id under the folder of the setting sitelog.web.dir.
 */
public class ArchiveMaintenance {

	/** Deletes the context's site logs from the web server's folder; false when there were none. */
	public boolean removeSiteLog(int contextId, String resourceName, String agencySource)
			throws XmlException, IOException {
		File[] logs = ContextInsertData.contextDir("sitelog.web.dir", contextId).listFiles();
		if (logs == null || logs.length == 0)
			return false;
		for (int i = 0; i < logs.length; i++)
			Files.delete(logs[i].toPath());
		return true;
	}
}
