package edu.ucsd.sopac.utils.mail;

import edu.ucsd.sopac.utils.files.PropertyFile;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain text mail from the address of the setting mail.from through the SMTP server of
 * the settings mail.smtp.host and mail.smtp.port.
 */
public class Mail {

	/** to may list several addresses, separated by commas. */
	public void send(String to, String subject, String text) throws MessagingException {
		Properties settings = PropertyFile.settings();
		MimeMessage message = new MimeMessage(Session.getInstance(settings));
		message.setFrom(new InternetAddress(settings.getProperty("mail.from")));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject);
		message.setText(text);
		Transport.send(message);
	}
}
