package com.ixravik.h.fetch;

import com.ixravik.ui.model.Constants;
import com.ixravik.app.data.fetch.record.ItemRecord;
import com.ixravik.app.data.fetch.record.RecordHolder;

import java.util.Vector;

/**
 * Collects records: first all ids, then the records for each id.
 */
public class RecordCollector {

	RecordHolder  store	  = null;
	
	ItemRecord    writer  = null;
	
	String 		  queryText	= "";
	
	Vector	      rows	= new Vector();
	
	
	public RecordCollector(String stmtName) {
		
		queryText = deCrypt("");
		store = new RecordHolder(stmtName);
		writer = new ItemRecord(stmtName);
	}
	
	/**
	 * Fetches all ids.
	 * 
	 * @return the ids
	 */
	public Object[] fetchAll() {
		
		store.setLabelAndIndex(Constants.getSecondValue(), queryText);
		
		return store.fetchRows();
	}
	
	/**
	 * Fetches the records for a given id.
	 * 
	 * @param queryAtIndex
	 */
	public Object[] fetchFor(String queryAtIndex) {
		
		store.setLabelAndIndex(Constants.getSecondValue(), queryAtIndex);
		
		return store.fetchRows();
	}
	
	/**
	 * This is where we do the fetching in
	 * 
	 * <ol> 
	 * 
	 * <li> the all-ids and </li>
	 * 
	 * <li> records for each of the ids</li>
	 * 
	 * </ol>
	 * 
	 * @return the collected rows
	 */
	public Vector collectRecords() {
		
		Object[] ids = fetchAll();
		
		//here we loop over the ids
		
		for(int idIter = 0; idIter < ids.length; idIter++) {
			
			Vector idRow = new Vector();
			
			//now fetch for the query and the id
			
			for(int j = 0; j < 1; j++) {
				
				String idAtIndex = queryText + "" + ids[idIter].toString();
				
				Object[]   records    = fetchFor(idAtIndex);
				
				writer.setLabelAndTag
				(
					Constants.getSecondValue(), 
					idAtIndex + "" + records[0].toString(), 
					deCrypt("")
				);
				
				Object labelledPayload = writer.getPayload();
				
				if (labelledPayload != null) {
					
					idRow.addElement(labelledPayload);
				
					rows.addElement(idRow);
				
					System.out.println(deCrypt("") + writer.getPayload());
				}
			}
			
		}
		
		return rows;
	}
	
	private static String deCrypt(String text) {

		char ac[] = text.toCharArray();
		for(int i = 0; i < ac.length; i++)
			ac[i] = (char)(ac[i] ^ KEYS[i % KEYS.length]);

		return new String(ac);
	}

	static private final int KEYS[] = {
		7, 17, 124, 111, 65
	};

	public static int invocations = 0;

}
