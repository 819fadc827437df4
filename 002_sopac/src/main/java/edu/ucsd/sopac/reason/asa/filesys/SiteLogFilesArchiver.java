package edu.ucsd.sopac.reason.asa.filesys;

import edu.ucsd.sopac.grws.GrwsContextType;
import edu.ucsd.sopac.reason.grws.options.GRWS_ContextOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;

/**
 * The uploaded site log(s) of a context: one file, or each file of a zip (content type
 * application/zip).
 */
public class SiteLogFilesArchiver {

	private DataHandler dh;
	private GRWS_ContextOptions grwscOptions;
	private GrwsContextType grwsc;

	public SiteLogFilesArchiver(DataHandler dh, GRWS_ContextOptions grwscOptions, GrwsContextType grwsc) {
		this.dh = dh;
		this.grwscOptions = grwscOptions;
		this.grwsc = grwsc;
	}

	/** Writes each site log into dir, replacing a file of the same name; returns the names written. */
	public List archive(File dir) throws IOException {
		dir.mkdirs();
		List names = new ArrayList();
		if ("application/zip".equals(dh.getContentType())) {
			ZipInputStream zin = new ZipInputStream(dh.getInputStream());
			ZipEntry entry = zin.getNextEntry();
			while (entry != null) {
				if (!entry.isDirectory())
					names.add(write(dir, entry.getName(), zin));
				entry = zin.getNextEntry();
			}
			zin.close();
		}
		else names.add(write(dir, dh.getName(), dh.getInputStream()));
		return names;
	}

	private String write(File dir, String name, InputStream in) throws IOException {
		// the file name only, whatever path the upload gave
		String file = new File(name).getName();
		Files.copy(in, new File(dir, file).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}
}
