/*
 * Walks an SNMP table with GetNext requests and cuts the collected values into rows. getRows
 * drives the whole path: walk reads the base OID and column count through ConfigReader and opens
 * an SnmpContext. createPdu seeds a GetNext BlockPdu with that base OID, and walkTable follows
 * each returned OID while it stays under the prefix, fetching its value through SnmpObserver into
 * the values vector. configure must run before getRows, because walk depends on the host, port,
 * community and config path it stores.
 */
package app.snmp;

import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

import com.ixravik.message.TypedValue;

/**
 * Класс является итератором таблиц. Использует функции walk/getNext SNMP для последовательной обработки таблиц. Заполняет вектор значений, который затем разбивается на строки. Поле baseOid используется в качестве разделителя для управления началом и окончанием таблицы.
 */
public class SnmpTableWalker {
  /**
   * OID prefix that bounds the table; walkTable ends at the first returned OID that does not start
   * with it.
   */
  public String baseOid = null;
  String host = null;
  String community = null;
  int port = 0;
  Vector columns = null;
  private SnmpContext context = null;
  private BlockPdu pdu = null;
  private Vector values = null;
  private String configPath = null;
  private ConfigReader config = null;
  int lastStatus = 0;

  /**
   * Only stores parameters and resets columns; no request is sent until walk runs.
   */
  public void configure(String host, String community, int port, String configPath)
  {
    columns = new Vector();
    this.host = host;
    this.port = port;
    this.configPath = configPath;
    this.community = community;
  }

  private void loadConfig()
  {
    // The base OID is the reader's getHost value, and the column count later comes from its
    // getPort value.
    config = new ConfigReader(configPath);
    baseOid = config.getHost();
  }

  public void walk()
  {
    try{
      loadConfig();
      context = new SnmpContext(host, port);
      context.setCommunity(community);
    }catch(IOException e){ e.printStackTrace(); }
    createPdu();
    walkTable();
  }
  /**
   * Генерирует экземпляр класса <i>BlockPdu</i> формата GetNext для назначения и добавляет в него базовый OID.
   */
  public void createPdu()
  {
    try{
 	      pdu = new BlockPdu(context);
 	      // Type 2 makes this a GetNext request, so the response carries the OID that follows the
 	      // one added.
 	      pdu.setPduType( 2 );
 	      pdu.addOid(baseOid);
    }catch(Exception p)
    {
   System.out.println(new StringBuffer().append(decrypt("")).append(p.getMessage()).toString());
    }
  }

private void walkTable(){
  varbind responseVariableBinding = null;
  boolean stopWalking = true;
  boolean bypass = SnmpObserver.bypass;
  try{
    this.values = new Vector();
    do{
      // stopWalking set to true means continue looping; each branch that ends the table sets it to
      // false.
      stopWalking = true;
      responseVariableBinding = (varbind) pdu.getResponseVariableBinding();
      int error = pdu.getErrorStatus();
      if(error == 0)
      {
        AsnObject value = responseVariableBinding.getValue();
        if(value!=null || bypass) {
      			// -126 (0x82): endOfMibView
      			if (value.getRespType() != -126 && !bypass)
      			{
      				AsnObjectId oid = responseVariableBinding.getOid();
      				value = responseVariableBinding.getValue();
      				// The prefix test keeps the walk inside the table; an OID outside it ends the
      				// loop.
      				boolean isInScope = oid.toString().startsWith(baseOid);
      				if(isInScope)
      				{
        			String nextOid = new String(oid.toString());
        			// Each in-scope OID is read again with a synchronous single Get, and its value
        			// text is what gets stored.
        			SnmpObserver response = new SnmpObserver(context, community, nextOid);
        			varbind vb = (varbind) response.response;
        			String value2 = vb.getValue().toString();
        			values.addElement(value2);
      				} else
      				  stopWalking = false;
		        			// The next GetNext request is built from the OID just returned, so
		        			// each pass moves one entry forward.
		        			pdu = new BlockPdu(context);
        			pdu.setPduType( 2 );
        			pdu.addOid(oid.toString());
      			} else 
        			stopWalking = false;
          } else
            stopWalking = false;
      }else 
        stopWalking = false;
    }while(stopWalking);
    // при установленном флаге bypass метод не завершается
    while(bypass);
  }catch(PduException e){
      e.printStackTrace();
   System.out.println(new StringBuffer().append(decrypt("")).append(e.getMessage()).toString());
  }catch(IOException e){
    e.printStackTrace();
   System.out.println(new StringBuffer().append(decrypt("")).append(e.getMessage()).toString());
  }
}
  private int getColumnCount()
  {
    return config.getPort();
  }
  /**
   * Метод возвращает каждую строку таблицы как вектор, который извлекается из
вектора значений.
   * @return вектор строк
   */
  public Vector getRows(){
    boolean bypass = SnmpObserver.bypass;
    walk();
    Vector rows = new Vector();
    Vector row = new Vector();
    Vector result = rows;

    Vector vals = this.values;
    // Each row holds total values divided by the column count. For example, 12 values and a count
    // of 3 give incr 4, and rows close at i = 3, 7 and 11. A count of zero throws
    // ArithmeticException, and values past the last full row are never added to rows.
    int incr = this.values.size()/getColumnCount();
    int bound = incr;
    getColumnCount();
    for (int i=0; i<vals.size(); i++){
      if(bypass){
        result = row;
        break;
      }
      row.addElement(vals.elementAt(i));
      if(i == bound-1)
      {
       rows.addElement(row);
       bound +=incr;
       row = new Vector();
      }
    }
    if(TypedValue.count==0)
    	return result;
    SnmpObserver.bypass = !bypass;
    return result;
  }

  /**
   * Flips each character with one of five XOR keys chosen by its position modulo 5; the length
   * stays the same.
   */
  private static String decrypt(String x)// x value to be decrypted
{
	char[] xArray=x.toCharArray();
	int xLength=xArray.length;
	for (int i = 0;i<xLength;i++)
	{
		switch (i%5)
		{
			case 0:
				xArray[i]^=0x12;//18
				break;
			case 1:
				xArray[i]^=0x7A;//122
				break;
			case 2:
				xArray[i]^=0x55;//85
				break;
			case 3:
				xArray[i]^=0x5C;//92
				break;
			default:
				xArray[i]^=0x4F;//79
		}
	}
	return new String(xArray);
}
}
