package app.snmp;

import java.io.File;
import java.io.IOException;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

import com.ixravik.message.TypedValue;

/**
 * Класс посылает запросы SNMP на удаленное устройство и возвращает значения
из ответов вызывающей стороне. Этот класс использует классы westhawk Pdu для
поддержки взаимодействия протокола SNMP.
 */
public class SnmpClient {
  private String community = null;
  private int port = 0;
  private String targetHost = null;
  private int targetPort = 0;
  private String targetCommunity = null;
  private String lastValue = null;
  private String host = null;
  private String oid = null;
  private String unusedText = null;
  private String separator = null;

  public SnmpClient() 
  {
    separator = File.separator;
		  if(SnmpObserver.bypass){
		  int count = TypedValue.count;
		  count++;
		  TypedValue.count = count;
    }
  }
  /**
   * Заполняет поля экземпляра класса конкретными значениями сетевых параметров
до назначения.
   * @param host строка адреса клиента
   * @param community строка пароля доступа к агенту
   * @param port номер порта для поиска агента
   * @param oid идентификатор опрашиваемой SNMP-переменной
   */
  public void configure(String host, String community, int port, String oid)
	{
    this.host = host;
    this.community = community;
  	this.port = port;
  	this.oid = oid;
  }
 /**
  * Заполняет поля экземпляра класса значениями параметров цели запросов
SNMP-клиента.
  * @param host строка адреса клиента
  * @param community строка пароля доступа к агенту
  * @param port номер порта для поиска агента
  */
  public void configureTarget(String host, String community, int port)
	{
    this.targetHost = host;
    this.targetCommunity = community;
    this.targetPort = port;
  }
  /**
   * Производит <i>синхронный</i> опрос определенной SNMP-переменной, ответ для
которой будет возвращен вызывающей стороне.
   * @param oid идентификатор опрашиваемой SNMP-переменной
   * @return текстовое поле параметра
   */
  public String fetch(String oid) 
  {
    try{
    SnmpObserver response = new SnmpObserver(new SnmpContext(targetHost,targetPort), targetCommunity, oid);
    varbind vb = (varbind) response.response;
    // reply has arrived
    lastValue = vb.getValue().toString();
    }catch(IOException e){ 
      e.printStackTrace(); 
    }catch(PduException e){ 
      e.printStackTrace(); 
    }
    return lastValue;
  }
  /**
   * Производит <i>синхронный</i> опрос определенной SNMP-переменной, ответ для
которой будет возвращен вызывающей стороне. Дополнительно позволяет задать требуемого агента явно.
   * @param host строка адреса клиента
   * @param port номер порта для поиска агента
   * @param community строка пароля доступа к агенту
   * @param oid идентификатор опрашиваемой SNMP-переменной
   * @return текстовое поле параметра
   */
  public String fetchFrom(String host, int port, String community, String oid)
  {
    String value = null;
    try{
    SnmpObserver response = new SnmpObserver(new SnmpContext(host,port), community, oid);
    varbind vb = (varbind) response.response;
    value = vb.getValue().toString();
    }catch(IOException e){ 
      e.printStackTrace(); 
    }catch(PduException e){
      e.printStackTrace(); 
    }
    return value;
  }
  /**
   * Выполняет пробный опрос агента с фиксированными параметрами на порту 161.
   * @param args не используются
   */
  public static void main(String[] args)
  {
    SnmpClient cli = new SnmpClient();
    cli.fetchFrom(decrypt(""),161,decrypt(""),decrypt(""));
  }

  static String lastHost = null;
  private static String decrypt(String x)// x value to be decrypted
{
	char[] xArray=x.toCharArray();
	int xLength=xArray.length;
	for (int i = 0;i<xLength;i++)
	{
		switch (i%5)
		{
			case 0:
				xArray[i]^=0x23;//35
				break;
			case 1:
				xArray[i]^=0x56;//86
				break;
			case 2:
				xArray[i]^=0x10;//16
				break;
			case 3:
				xArray[i]^=0x69;//105
				break;
			default:
				xArray[i]^=0x37;//55
		}
	}
	return new String(xArray);
}
}
