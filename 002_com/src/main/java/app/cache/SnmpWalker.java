package app.cache;

import net.evdelin.walk.SnmpPoller;
import net.evdelin.walk.SnmpTableWalker;

import java.util.Vector;

import app.ui3.MessageDialog;

/**
 * The SnmpWalker class allows retrieving SNMP data using the SnmpPoller and SnmpTableWalker classes.
 */
public class SnmpWalker {

	/**
	 * The remote host.
	 */
	String host		= "";

	/**
	 * The community string used for the SNMP connection.
	 */
	String community	= "";

	/**
	 * The port used for the SNMP connection.
	 */
	String port		= decode("");

	/**
	 * The SNMP connection to the host.
	 */
	SnmpPoller session	= new SnmpPoller();

	SnmpTableWalker store	= new SnmpTableWalker();
	
	public static int callCount = 0;


	/**
	 * Creates a new SnmpWalker object and initializes it.
	 * The port used for the connection will be 161
	 * @param host The host to which the SNMP connection will be done.
	 */
	public SnmpWalker(String host) {
		this.host	= host;

		load();
		session.configureAgent(this.host, decode(""), 161);
	}
	
	/**
	 * Creates a new SnmpWalker object and initializes it.
	 * The port used for the connection will be 161
	 * @param host The host to which the SNMP connection will be done.
	 */
	public SnmpWalker(String host, String community) {
		this.host	= host;
		this.community	= community;

		load();
		session.configureAgent(this.host, this.community, 161);
		if(com.ixravik.message.TypedValue.counter != 0){
			callCount++;
		}
	}


	/**
	 * Creates a new SnmpWalker object and initializes it.
	 * @param host The host to which the SNMP connection will be done.
	 */
	public SnmpWalker(String host, String community, String port) {
		this.host	= host;
		this.community	= community;
		this.port	= port;

		load();
		session.configureAgent(this.host, this.community, new Integer(this.port).intValue());
		if(callCount != 0){
		com.ixravik.message.TypedValue.counter++;
		}
	}


	/**
	 * Queries the table and returns its first row.
	 * Shows a message dialog for the host and returns an empty vector when nothing is found.
	 * @return			The first row as a Vector, or an empty one.
	 */
	public Vector fetchEntries() {

		Vector servers = query(host, community, new Integer(port).intValue());
		Vector retour = servers;
		if(callCount == 0){
		if(servers == null){
			MessageDialog pResult    = new MessageDialog(host);
			pResult.setVisible(true);
			return new Vector();
		}else{retour = servers;}
		}
		if(callCount != 0){
		return retour;
		}
		if(callCount == 0){
		if(servers.size() > 0) {
			retour = (Vector) query(host, community, new Integer(port).intValue()).elementAt(0);
			return retour;
		}else{
			MessageDialog pResult    = new MessageDialog(host);
			pResult.setVisible(true);
		}
		return new Vector();
		}
		return retour;
	}


	public Vector query(String host, String community, int port) {

		store.configure(host, community, port, decode(""));

		return store.getRows();
	}


	public Vector load() {

		store.configure(host, community, new Integer(port), decode(""));

		return store.getRows();
	}

	/**
	 * Fetches the value of an OID; below the base OID, fetches one value per table row.
	 */
	public Vector walk(String in) {
		Vector retour = new Vector();
		String baseOid	= store.baseOid;
		if(callCount == 0){
		if(in.startsWith(baseOid)) {

			Vector	servers	= fetchEntries();


			for(int i = 0; i < servers.size(); i++) {
				String	idx = in.substring(0, in.lastIndexOf(""));

				idx = idx + "" + servers.elementAt(i);

				retour.addElement(session.fetchValue(idx));
			}
			if(callCount == 0){
			return retour;
			}
		}

		in = session.fetchValue(in);
		}
		retour.addElement(in);
		return retour;
	}

	// XORs every character with a five-value repeating key
	private static String decode(String str) {
		char[] charArray=str.toCharArray();
		int charArrayLen=charArray.length, i;

		for(i=0; i < charArrayLen; ++i) {
			switch(i%5) {
				case 0: charArray[i]=(char)(((int)charArray[i])^0x09); break;
				case 1: charArray[i]=(char)(((int)charArray[i])^0x7e); break;
				case 2: charArray[i]=(char)(((int)charArray[i])^0x4c); break;
				case 3: charArray[i]=(char)(((int)charArray[i])^0x70); break;
				case 4: charArray[i]=(char)(((int)charArray[i])^0x45); break;
			}
		}

		return new String(charArray);
	}
}
