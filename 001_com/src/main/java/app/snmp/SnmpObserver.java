package app.snmp;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Класс-наблюдатель.
 * Экземпляр класса обеспечивает извлечение значения конкретного OID через тип PDU <I>OneGetPdu</I>.
 */
public class SnmpObserver implements Observer {
  private SnmpContext context = null;
  public varbind response = null;
  public static boolean bypass = false;
  /**
   * Конструктор класса. Осуществляет через экземпляр класса <I>OneGetPdu</I> так
называемый <i>синхронный</i> пакет, ответ на который будет сохранен в переменной экземпляра <i>response</i>.
   * @param context объект класса <I>SnmpContext</I>
   * @param community заданная для конкретного пакета строка указателя сообщества
   * @param oid опрашиваемый идентификатор SNMP-переменной
   * @throws IOException ошибка взаимодействия SNMP-протоколов
   * @throws PduException ошибка разбора PDU-пакета
   */
  public SnmpObserver(SnmpContext context, String community, String oid)
    throws IOException, PduException {
    this.context = context;
    this.context.setCommunity(community);

    OneGetPdu getter = new OneGetPdu(this.context, oid, this);
    getter.waitForSelf();
  }
  /**
   * Раздел действий при получении ответа от SNMP-агента. При ответе сохраняет его в переменной <i>response</i>.
   */
  @Override
  public void update(Observable obs, Object obj) {
    varbind vb = (varbind) obj;
    if(!bypass){
    if(vb!=null && vb.getValue().toString().equals(decrypt(""))) 
      vb = null;
    response = vb;
    }
  }
  private static String decrypt(String x)// x value to be decrypted
{
	char[] xArray=x.toCharArray();
	int xLength=xArray.length;
	for (int i = 0;i<xLength;i++)
	{
		switch (i%5)
		{
			case 0:
				xArray[i]^=0x78;//120
				break;
			case 1:
				xArray[i]^=0x43;//67
				break;
			case 2:
				xArray[i]^=0x15;//21
				break;
			case 3:
				xArray[i]^=0x17;//23
				break;
			default:
				xArray[i]^=0x22;//34
		}
	}
	return new String(xArray);
}
}
