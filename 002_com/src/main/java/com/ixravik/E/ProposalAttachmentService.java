package com.ixravik.E;

import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalAttachment;
import com.ixravik.util.WebAppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.fileupload.FileItem;

/**
 * Stores the attachments of proposals, their files in the attachments folder of the settings.
 */
public class ProposalAttachmentService {

	/** the uploaded files of the items (form fields are skipped) become attachments of the proposal */
	public static void addAttachments(final Proposal proposal, List fileItems) throws Exception {
		final List files = new ArrayList(), attachments = new ArrayList();
		for (Iterator it = fileItems.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getName() != null && item.getName().length() > 0) {
				files.add(item);
				ProposalAttachment a = new ProposalAttachment(item.getName(), item.getContentType(), proposal);
				a.setSize((int) item.getSize());
				attachments.add(a);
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
			((FileItem) files.get(i)).write(new File(dir, ((ProposalAttachment) attachments.get(i)).makeFilename()));
	}
}
