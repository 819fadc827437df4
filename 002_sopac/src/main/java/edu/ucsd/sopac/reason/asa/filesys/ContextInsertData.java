package edu.ucsd.sopac.reason.asa.filesys;

import edu.ucsd.sopac.utils.files.PropertyFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.xmlbeans.XmlException;

/**
 * Stores the site logs of a context in the site-log archive: the folder of the context id under
 * the folder of the setting archive.dir.
 */
public class ContextInsertData {

	/** The status the context's ticket takes once its logs are archived. */
	public String csd;

	/** "success" when at least one site log was archived; csd then names them. */
	public String archiveSiteLogs(SiteLogFilesArchiver slfa, int contextId, String resourceName,
			String agencySource) throws XmlException, IOException {
		List names = slfa.archive(contextDir("archive.dir", contextId));
		if (names.isEmpty())
			return "no site log to archive";
		csd = "archived " + names;
		return "success";
	}

	/** The folder of the context id under the folder of the setting. */
	static File contextDir(String setting, int contextId) {
		return new File(PropertyFile.settings().getProperty(setting), String.valueOf(contextId));
	}
}
