package com.ixravik.E;

import com.ixravik.da.news.News;
import com.ixravik.da.news.NewsAttachment;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.fileupload.FileItem;

/**
 * Stores the attachments of news: each uploaded file becomes an attachment whose file is kept in
 * the attachments folder of the settings, under the attachment's file name.
 */
public class NewsAttachmentService {

	/** the uploaded files of the items (form fields are skipped) become attachments of the news */
	public static void addAttachments(final News news, List fileItems) throws Exception {
		final List files = new ArrayList(), attachments = new ArrayList();
		for (Iterator it = fileItems.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getName() != null && item.getName().length() > 0) {
				files.add(item);
				attachments.add(new NewsAttachment(item.getName(), (int) item.getSize(), item.getContentType(), news));
			}
		}
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				for (Iterator it = attachments.iterator(); it.hasNext();)
					s.save(it.next());
			}
		});
		File dir = WebAppSettings.getInstance().getAttachmentDir();
		for (int i = 0; i < files.size(); i++)
			((FileItem) files.get(i)).write(new File(dir, ((NewsAttachment) attachments.get(i)).makeFilename()));
	}

	/** deletes the attachment and its file */
	public static void deleteAttachment(final NewsAttachment attachment) throws HibernateException {
		RequestService.inTransaction(new RequestService.Work() {
			public void run(Session s) throws HibernateException {
				s.delete(attachment);
			}
		});
	}
}
