/*
 * Builds one statement string in the public sql field and runs it over a connection from
 * ConnectionFactory. A caller sets prefix, calls one format method, then openConnection, then
 * executeStatement or executeQuietly. Each format method picks a template by comparing
 * ConfigStrings.key with a fixed series of strings. formatPair and formatFields replace sql, while
 * the two properties builders append a pair list to it. The static flag is shared by every
 * instance and copied into a local at the start of each format method, so a change that
 * formatProperties makes only takes effect on the next call.
 */
package sqllog;

import com.ixravik.message.TypedValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import db.ConfigStrings;
import db.ConnectionFactory;

public class SqlWriter
{
	/**
	 * Both execute methods run this text exactly as the last format call left it.
	 * formatPropertiesOnly can add to it without resetting it first.
	 */
	public String sql = "";
	/**
	 * Placed after the opening fragment of each template. SqlLogger overwrites it before every
	 * build.
	 */
	public String prefix = unscramble("");
	/**
	 * Null until openConnection runs. Each openConnection replaces it, and closeConnection closes
	 * only the one held at that moment.
	 */
	public Connection connection;
	private String driverName;
	private String urlText;
	private String userName;
	// Non-zero switches the formatting methods onto their alternate paths.
	public static int flag = 0;
	
	/**
	 * Tries the key tests in order and stops at the first match, writing key and value into that
	 * template. While flag is zero, a match in any of the first three tests returns at once.
	 */
	public void formatPair(String key, Object value)
	{
		// Local copy, so the path taken for this call is fixed at entry.
		int flag = SqlWriter.flag;
		unscramble("");
		int matches = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;

		if (flag == 0)
		{
			if (matches != 0)
			{
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
			matches = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
		}

		if (flag == 0)
		{
			if (matches != 0)
			{
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
			matches = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
		}

		if (flag == 0)
		{
			if (matches != 0)
			{
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
			matches = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
		}

		// Fourth key test. On a match the value is parsed as a number; otherwise the default
		// template at the end is used. While flag is zero, value must be a String here or the cast
		// throws ClassCastException.
		afterParse:
		{
			afterInt:
			{
				intFailed:
				{
					if (flag == 0)
					{
						if (matches == 0)
						{
							break afterParse;
						}
						try
						{
							matches = Integer.parseInt((String) value);
						}
						catch (NumberFormatException ex)
						{
							break intFailed;
						}
					}
					// Reached after a successful int parse, or with flag non-zero, where matches
					// still holds the 0 or 1 from the first key test. Either way the long parse
					// below runs next and overwrites this result.
					int valueInt = matches;
					sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + valueInt + "";
					break afterInt;
				}
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
			}

			// Decides the final text. "42" parses as an int and then as a long, so sql ends with
			// 42. "5000000000" overflows int and takes the text template, then parses as a long
			// and ends with that number. "abc" fails both parses and keeps the text template.
			try
			{
				long valueLong = Long.parseLong((String) value);
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + valueLong + "";
				return;
			}
			catch (NumberFormatException ex)
			{
				sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
		}

		// Default when the fourth key test does not match.
		sql = unscramble("") + prefix + unscramble("") + key + unscramble("") + value + unscramble("");
	}

	/**
	 * Same first-match dispatch as formatPair. Every template places tableName, fieldName,
	 * separator, label, newValue and pKey in that order, and none of them parses the values.
	 */
	public void formatFields(String tableName, String label, String fieldName, Object newValue, String separator, Object pKey)
	{
		int flag = SqlWriter.flag;
		unscramble("");
		boolean matches = ConfigStrings.key.equals(unscramble(""));

		if (flag == 0)
		{
			if (matches)
			{
				sql = unscramble("") + prefix + unscramble("") + tableName + "" + fieldName + "" + separator + unscramble("") + label + unscramble("") + newValue + unscramble("") + pKey + unscramble("");
				if (flag == 0)
				{
					return;
				}
				TypedValue.counter += 1;
			}
			matches = ConfigStrings.key.equals(unscramble(""));
		}

		if (flag == 0)
		{
			if (matches)
			{
				sql = unscramble("") + prefix + unscramble("") + tableName + "" + fieldName + "" + separator + unscramble("") + label + unscramble("") + newValue + unscramble("") + pKey + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
			matches = ConfigStrings.key.equals(unscramble(""));
		}

		if (flag == 0)
		{
			if (matches)
			{
				sql = unscramble("") + prefix + unscramble("") + tableName + "" + fieldName + "" + separator + unscramble("") + label + unscramble("") + newValue + unscramble("") + pKey + unscramble("");
				if (flag == 0)
				{
					return;
				}
			}
			matches = ConfigStrings.key.equals(unscramble(""));
		}

		// Fourth test. While flag is zero, a match returns here; otherwise the default template
		// below is written.
		if (matches)
		{
			sql = unscramble("") + prefix + unscramble("") + tableName + "" + fieldName + "" + separator + unscramble("") + label + unscramble("") + newValue + "" + pKey + "";
			if (flag == 0)
			{
				return;
			}
		}

		sql = unscramble("") + prefix + unscramble("") + tableName + "" + fieldName + "" + separator + unscramble("") + label + unscramble("") + newValue + unscramble("") + pKey + unscramble("");
	}

	/**
	 * Writes a header from tableName and primaryKey, then appends one entry per property name. The
	 * key tests choose the header form, and the pair step repeats the same tests for every
	 * property.
	 */
	public void formatProperties(String tableName, Object primaryKey, Properties valuePairs)
	{
		int flag = SqlWriter.flag;
		String valuePairsString = "";
		String end = unscramble("");
		int index = 0;
		boolean matches = ConfigStrings.key.equals(unscramble(""));

		headerDone:
		{
			if (flag == 0)
			{
				if (matches)
				{
					sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
					if (flag == 0)
					{
						break headerDone;
					}
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			if (flag == 0)
			{
				if (matches)
				{
					sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
					if (flag == 0)
					{
						break headerDone;
					}
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			if (flag == 0)
			{
				if (matches)
				{
					// Long and Integer keys are appended directly. Both branches produce the same
					// text for the key.
					boolean numeric = primaryKey instanceof java.lang.Long;
					notNumeric:
					{
						isNumeric:
						{
							if (flag == 0)
							{
								if (numeric)
								{
									break isNumeric;
								}
								numeric = primaryKey instanceof java.lang.Integer;
							}
							if (!numeric)
							{
								break notNumeric;
							}
						}
						sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey;
						if (flag == 0)
						{
							break headerDone;
						}
					}
					sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
					if (flag == 0)
					{
						break headerDone;
					}
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			// Fourth test: Long and Integer keys go in as they are. Any other key must be a
			// String, or the cast below throws ClassCastException.
			plainKey:
			{
				if (flag == 0)
				{
					if (!matches)
					{
						break plainKey;
					}
					matches = primaryKey instanceof java.lang.Long;
				}

				parseFailed:
				{
					Object candidate;
					parseCandidate:
					{
						notNumericKey:
						{
							numericKey:
							{
								if (flag == 0)
								{
									if (matches)
									{
										break numericKey;
									}
									candidate = primaryKey;
									if (flag != 0)
									{
										break parseCandidate;
									}
									matches = candidate instanceof java.lang.Integer;
								}
								if (!matches)
								{
									break notNumericKey;
								}
							}
							sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey;
							if (flag == 0)
							{
								break headerDone;
							}
						}
						candidate = primaryKey;
					}

					// A numeric string is normalised through long, so "007" becomes 7. Text that
					// does not parse falls through to the unparsed template.
					try
					{
						long pKeyLong = Long.parseLong((String) candidate);
						sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + pKeyLong + "";
						break headerDone;
					}
					catch (NumberFormatException ex)
					{
						break parseFailed;
					}
				}

				sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
				if (flag == 0)
				{
					break headerDone;
				}
			}

			// Header used when the fourth key test does not match.
			sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
		}

		// Iterate through the properties object, and add up the pairs.
		Enumeration valuePairsEnum = valuePairs.propertyNames();
		// The loop ends in one of two ways. When the names run out, the collected pairs are
		// appended. When flag is non-zero it ends at once, leaving sql as the header alone.
		while (true)
		{
			if (valuePairsEnum.hasMoreElements())
			{
				if (flag != 0)
				{
					break;
				}
				int choice = index;
				if (flag == 0)
				{
					// end starts as the separator fragment and is cleared for the last index. With
					// two properties, the first entry therefore ends with the separator and the
					// second with nothing.
					if (choice == valuePairs.size() - 1)
					{
						end = "";
					}
					choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
				}

				pairDone:
				{
					if (flag == 0)
					{
						if (choice != 0)
						{
							// Each branch consumes exactly one name with nextElement, which keeps
							// index in step with the enumeration.
							Object prop = valuePairsEnum.nextElement();
							textValue:
							{
								if (flag == 0)
								{
									// Long and Integer values are written with toString. Anything
									// else goes through getProperty, which returns null for
									// non-String values, so such a value appears as the text null.
									if (!(valuePairs.get(prop) instanceof java.lang.Long) && !(valuePairs.get(prop) instanceof java.lang.Integer))
									{
										break textValue;
									}
									valuePairsString = valuePairsString + " " + prop + "" + valuePairs.get((String) prop).toString() + " " + end;
								}
								if (flag == 0)
								{
									break pairDone;
								}
							}
							valuePairsString = valuePairsString + " " + prop + unscramble("") + valuePairs.getProperty((String) prop) + "" + end;
							if (flag == 0)
							{
								break pairDone;
							}
						}
						choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
					}

					if (flag == 0)
					{
						if (choice != 0)
						{
							Object prop = valuePairsEnum.nextElement();
							textValue:
							{
								if (flag == 0)
								{
									if (!(valuePairs.get(prop) instanceof java.lang.Long) && !(valuePairs.get(prop) instanceof java.lang.Integer))
									{
										break textValue;
									}
									valuePairsString = valuePairsString + " " + prop + "" + valuePairs.get((String) prop).toString() + " " + end;
								}
								if (flag == 0)
								{
									break pairDone;
								}
							}
							valuePairsString = valuePairsString + " " + prop + unscramble("") + valuePairs.getProperty((String) prop) + "" + end;
							if (flag == 0)
							{
								break pairDone;
							}
						}
						choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
					}

					String propString;
					nameChosen:
					{
						if (flag == 0)
						{
							if (choice != 0)
							{
								Object prop = valuePairsEnum.nextElement();
								textValue:
								{
									if (flag == 0)
									{
										if (!(valuePairs.get(prop) instanceof java.lang.Long) && !(valuePairs.get(prop) instanceof java.lang.Integer))
										{
											break textValue;
										}
										valuePairsString = valuePairsString + " " + prop + "" + valuePairs.get((String) prop).toString() + " " + end;
									}
									if (flag == 0)
									{
										break pairDone;
									}
								}
								valuePairsString = valuePairsString + " " + prop + unscramble("") + valuePairs.getProperty((String) prop) + "" + end;
								if (flag == 0)
								{
									break pairDone;
								}
							}
							// Default pair format when none of the key tests match: the name comes
							// straight from the enumeration.
							propString = ConfigStrings.key;
							if (flag != 0)
							{
								break nameChosen;
							}
							choice = propString.equals(unscramble("")) ? 1 : 0;
						}

						if (choice != 0)
						{
							Object prop = valuePairsEnum.nextElement();
							textValue:
							{
								if (flag == 0)
								{
									if (!(valuePairs.get(prop) instanceof java.lang.Long) && !(valuePairs.get(prop) instanceof java.lang.Integer))
									{
										break textValue;
									}
									valuePairsString = valuePairsString + " " + prop + "" + valuePairs.get((String) prop).toString() + " " + end;
								}
								if (flag == 0)
								{
									break pairDone;
								}
							}
							valuePairsString = valuePairsString + " " + prop + unscramble("") + valuePairs.getProperty((String) prop) + "" + end;
							if (flag == 0)
							{
								break pairDone;
							}
						}
						propString = valuePairsEnum.nextElement().toString();
					}

					valuePairsString = valuePairsString + " " + propString + unscramble("") + valuePairs.getProperty(propString) + "" + end;
				}

				index++;
				if (flag == 0)
				{
					continue;
				}
			}

			// Reached only once the enumeration is exhausted. An empty Properties appends the
			// connecting fragment and an empty pair list.
			sql = sql + unscramble("") + valuePairsString;
			break;
		}

		// The only place the static flag is raised. Once TypedValue.counter is non-zero, every
		// later format call on any instance takes the alternate paths.
		if (TypedValue.counter != 0)
		{
			flag++;
			SqlWriter.flag = flag;
		}
	}

	/**
	 * Alternate builder that SqlLogger uses after a failed run. The pair loop matches
	 * formatProperties, but the header is rebuilt only when none of the first three key tests
	 * match. Otherwise sql keeps its earlier content and the pairs are appended to it.
	 */
	public void formatPropertiesOnly(String tableName, Object primaryKey, Properties valuePairs)
	{
		int flag = SqlWriter.flag;
		String valuePairsString = "";
		String end = unscramble("");
		int index = 0;
		boolean matches = ConfigStrings.key.equals(unscramble(""));

		headerDone:
		{
			if (flag == 0)
			{
				if (matches && flag == 0)
				{
					break headerDone;
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			if (flag == 0)
			{
				if (matches && flag == 0)
				{
					break headerDone;
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			if (flag == 0)
			{
				if (matches && flag == 0)
				{
					break headerDone;
				}
				matches = ConfigStrings.key.equals(unscramble(""));
			}

			if (matches)
			{
				sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
				if (flag == 0)
				{
					break headerDone;
				}
			}

			sql = unscramble("") + prefix + unscramble("") + tableName + unscramble("") + primaryKey + "";
		}

		// Iterate through the properties object, and add up the pairs.
		Enumeration valuePairsEnum = valuePairs.propertyNames();
		// With flag non-zero the method returns at the first property without appending anything.
		while (valuePairsEnum.hasMoreElements())
		{
			if (flag != 0)
			{
				return;
			}
			int choice = index;
			if (flag == 0)
			{
				if (choice == valuePairs.size() - 1)
				{
					end = "";
				}
				choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
			}

			pairDone:
			{
				if (flag == 0)
				{
					if (choice != 0 && flag == 0)
					{
						break pairDone;
					}
					choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
				}

				if (flag == 0)
				{
					if (choice != 0)
					{
						Object prop = valuePairsEnum.nextElement();
						textValue:
						{
							if (flag == 0)
							{
								if (!(valuePairs.get(prop) instanceof java.lang.Long) && !(valuePairs.get(prop) instanceof java.lang.Integer))
								{
									break textValue;
								}
								valuePairsString = valuePairsString + " " + prop + "" + valuePairs.get((String) prop).toString() + " " + end;
							}
							if (flag == 0)
							{
								break pairDone;
							}
						}
						valuePairsString = valuePairsString + " " + prop + unscramble("") + valuePairs.getProperty((String) prop) + "" + end;
						if (flag == 0)
						{
							break pairDone;
						}
					}
					choice = ConfigStrings.key.equals(unscramble("")) ? 1 : 0;
				}

				String propString;
				nameChosen:
				{
					if (flag == 0)
					{
						if (choice != 0 && flag == 0)
						{
							break pairDone;
						}
						propString = ConfigStrings.key;
						if (flag != 0)
						{
							break nameChosen;
						}
						choice = propString.equals(unscramble("")) ? 1 : 0;
					}
					if (choice != 0 && flag == 0)
					{
						break pairDone;
					}
					// Default pair format: the name is taken from the enumeration and its value is
					// fetched with getProperty.
					propString = valuePairsEnum.nextElement().toString();
				}

				valuePairsString = valuePairsString + " " + propString + unscramble("") + valuePairs.getProperty(propString) + "" + end;
			}

			index++;
			if (flag != 0)
			{
				break;
			}
		}

		// Appends the connecting fragment and the collected pairs to whatever sql already holds.
		sql = sql + unscramble("") + valuePairsString;
	}

	/**
	 * ConnectionFactory.initialize runs before every fetch. The result is always true, so failures
	 * show only as exceptions from the factory.
	 */
	public boolean openConnection()
	{
		ConnectionFactory.initialize();
		connection = ConnectionFactory.instance.getConnection();
		return true;
	}

	/**
	 * Runs sql with executeUpdate. On SQLException it prints the statement, message, SQL state,
	 * vendor error code and stack trace, then rethrows so SqlLogger.logProperties can retry with
	 * the alternate text.
	 */
	public void executeStatement() throws SQLException
	{
		try
		{
			PreparedStatement stmt = connection.prepareStatement(sql);

			stmt.executeUpdate();
		}
		catch (SQLException ex)
		{
			System.out.println(unscramble("") + sql);
			System.out.println(unscramble("") + ex.getMessage());
			System.out.println(unscramble("") + ex.getSQLState());
			System.out.println(unscramble("") + ex.getErrorCode());
			ex.printStackTrace();

			throw ex;
		}
	}

	/**
	 * Same run and report as executeStatement, but the SQLException is dropped, so callers cannot
	 * tell that the statement failed.
	 */
	public void executeQuietly()
	{
		try
		{
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.executeUpdate();
		}
		catch (SQLException ex)
		{
			System.out.println(unscramble("") + sql);
			System.out.println(unscramble("") + ex.getMessage());
			System.out.println(unscramble("") + ex.getSQLState());
			System.out.println(unscramble("") + ex.getErrorCode());
			ex.printStackTrace();
		}
	}

	/**
	 * connection is null until openConnection has run, so calling this first throws
	 * NullPointerException. A SQLException on close is printed and dropped.
	 */
	public void closeConnection()
	{
		try
		{
			connection.close();
		}
		catch (SQLException ex)
		{
			System.out.println(unscramble("") + ex.getMessage());
			System.out.println(unscramble("") + ex.getSQLState());
			System.out.println(unscramble("") + ex.getErrorCode());
		}

	}

	public void onOpen()
	{
	}

	public void onFlush()
	{
	}

	public void onError()
	{
	}

	// Reverses the XOR encoding of an obfuscated string literal.
	private static String unscramble(String arg)
	{
		char[] input = arg.toCharArray();
		int count = input.length;
		int i = 0;

		while (i < count)
		{
			int mask;
			// The mask cycles with period five: positions 0, 5 and 10 share the first mask, 1, 6
			// and 11 the second, and so on. Since XOR is its own inverse, applying the method
			// twice returns the input, and the length never changes.
			switch (i % 5)
			{
			case 0:
				mask = 14;
				break;
			case 1:
				mask = 61;
				break;
			case 2:
				mask = 5;
				break;
			case 3:
				mask = 118;
				break;
			default:
				mask = 59;
				break;
			}
			input[i] = (char) (input[i] ^ mask);
			i++;
		}

		return new String(input);
	}
}
