package app.snmp;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

// Содержит методы для чтения параметров из файла настроек
public class ConfigReader {
  static String spare = null;
  static String host = null;
  static String portText = null;

  public ConfigReader(String param)
  {
    Properties runProps = null;
    File paramsFile = null;

    try{
      paramsFile = new File(param);
      runProps = new Properties();
      runProps.load(new FileInputStream(paramsFile));
    }catch(Exception e){ e.printStackTrace(); }
    host = runProps.getProperty(decrypt("")).trim();
    portText = runProps.getProperty(decrypt("")).trim();

  }
 // Метод возвращает адрес в виде строки
  public String getHost()
  {
    if(!SnmpObserver.bypass && host == null)
      return decrypt("");
    return host;
  }
 // Метод возвращает номер порта в виде целочисленного значения
  public int getPort()
  { 
    if(portText == null)
      return -1;
    Integer temp = new Integer(portText);
    return temp.intValue();
  }
	// Деобфускация строкового значения (XOR)
	private static String decrypt(String x)// x value to be decrypted
{
	char[] xArray=x.toCharArray();
	int xLength=xArray.length;
	for (int i = 0;i<xLength;i++)
	{
		switch (i%5)
		{
			case 0:
				xArray[i]^=0x40;//64
				break;
			case 1:
				xArray[i]^=0x58;//88
				break;
			case 2:
				xArray[i]^=0x72;//114
				break;
			case 3:
				xArray[i]^=0x1A;//26
				break;
			default:
				xArray[i]^=0x7B;//123
		}
	}
	return new String(xArray);
}
}
