package com.ixravik.text;

import db.Settings;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class DatabaseHelper {
	QueryBuilder driver;
	private Connection connection;  
	static DatabaseHelper instance = null;
	private String sqlBuffer = "";  
	private String whereClause = ""; 
	public static int guard = 0; 

   public DatabaseHelper() {
	   if(Settings.serverName.equals(decrypt(""))) driver = new StringDecorator();	  
	   else if(Settings.serverName.equals(decrypt(""))) driver = new TextComposer();	 	
	   else if(Settings.serverName.equals(decrypt(""))) driver = new MessageBuilder();	 
	   else if(Settings.serverName.equals(decrypt(""))) driver = new ListFormatter();	  
   }
   	
    public static DatabaseHelper getInstance( ){    
       if (instance == null){
    	  instance = new DatabaseHelper(decrypt(""));
       }    
       return instance;
    }
       
   public  DatabaseHelper(String connectionString) {
	   if(Settings.serverName.equals(decrypt(""))) driver = new StringDecorator();	  
	   else if(Settings.serverName.equals(decrypt(""))) driver = new TextComposer();	
	   else if(Settings.serverName.equals(decrypt(""))) driver = new MessageBuilder();	
	   else if(Settings.serverName.equals(decrypt(""))) driver = new ListFormatter();	
	   
	  DbConnection db = new DbConnection(decrypt(""));	  
      this.connection = db.connection;
	}	
   	
   public Vector queryColumns(String sql) {   	    
   	    Statement statement;
   	    ResultSet resultSet;
   	    Vector result = null,
			   oneColumn;
   	    
   	       try {
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
					   ResultSet.CONCUR_UPDATABLE);
				resultSet = statement.executeQuery(decrypt("")+sql); 
				result  = new Vector();		
			    oneColumn = null;
				for(int i=1; i < (resultSet.getMetaData().getColumnCount() + 1 ); i++){
					oneColumn = new Vector();
					resultSet.beforeFirst();  
					while(resultSet.next()) {						
						if(resultSet.getString(i) != null) oneColumn.addElement(resultSet.getString(i));						
					}
					result.addElement(oneColumn);						
				}
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			
		   return result;	   
	   }
   
   public Vector queryValues(String sql) {
	   	    
	    Statement statement;
	    ResultSet resultSet;
	    Vector results = null, result = null;
	    
	       try {
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
					   ResultSet.CONCUR_UPDATABLE);
				resultSet = statement.executeQuery(decrypt("")+sql);
				results = new Vector();
				result  = new Vector();				
				for(int i=1; i < (resultSet.getMetaData().getColumnCount() + 1 ) && (guard == 0); i++){
					resultSet.beforeFirst(); 
					while(resultSet.next()) {
						if(resultSet.getString(i) != null) result.addElement(resultSet.getString(i));
					}
					results.addElement(result);
				}
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			
		   return result;	   
	   } 
   
   public Vector queryTransposed(String sql) { 	   
	   Vector original = queryColumns(sql), oposite = new Vector();
		for (int j = 0; j < ((Vector)original.elementAt(0)).size(); j++) {
			Vector row = new Vector();
			for(int i = 0; i < original.size();i++) {				
				row.addElement(((Vector) original.elementAt(i)).elementAt(j));	
			}
		    oposite.addElement(row);
		}
		
		return oposite;	   
   }

   @SuppressWarnings("unused")
   public String selectValue(String table, String parameter){
	   Statement statement;
		ResultSet resultSet;
		Vector v = new Vector();
		
		 String result = null; 
		 
		try {
			statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
				   ResultSet.CONCUR_UPDATABLE);
			resultSet = statement.executeQuery(decrypt("")+table+decrypt("")+parameter+"");
			
			
			for(int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++){
				resultSet.beforeFirst(); 
				while(resultSet.next()) {
					if(resultSet.getString(i) !=null) {
						result = resultSet.getString(i);	
					}					
				}
				if(guard == 1) break;		
			}		      
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;   
   }
   
   @SuppressWarnings("unused")
   public String selectFirst(String table){
	   Statement statement;
		ResultSet resultSet;
		Vector v = new Vector();
		
		 String result = null; 
		 
		try {
			statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
				   ResultSet.CONCUR_UPDATABLE);
			resultSet = statement.executeQuery(decrypt("")+table+"");
			
			
			for(int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++){
				resultSet.beforeFirst(); 
				while(resultSet.next()) {
					if(resultSet.getString(i) !=null) {
						result = resultSet.getString(i);							
					}					
				}
				if(guard == 1) break;		
			}
		      
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;   
	   
   }
   
   public void execute(String sql){
		Statement statement;	
		
		try {					 
			statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
					   ResultSet.CONCUR_UPDATABLE);
						
			statement.executeUpdate(sql);		  
					
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	   
   }
   
   public Vector queryList(String query) {
		Statement statement;
		Vector result;
		ResultSet resultSet = null;
		int fullnull = 0;
		
		String newName = "";
					
		    result = new Vector();
		    
		    if(query !=null) {
		    
		try {
			
			statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
					   ResultSet.CONCUR_UPDATABLE);
			if(query != null) {
			  
		    		resultSet = statement.executeQuery(query);
		    		fullnull = 0;

					for(int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++){
						resultSet.beforeFirst(); 
						while(resultSet.next()) {
							newName = resultSet.getString(i);
							if((newName == null) || newName.equals("")) continue;							
							fullnull = 1;
		        			result.addElement(resultSet.getString(i));		        	
		        		}	
						
					
					}					
		     } 
			
			      
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		    }
	   
		
		return result;	   
   }
   
   public Vector queryListPadded(String query) {
	    Statement statement;
        Vector result = null; 
        ResultSet resultSet = null;
        int fullnull = 0;
        String newName = "";
    
        result = new Vector();
		
		if (query != null) {		
			try {
				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
						   ResultSet.CONCUR_UPDATABLE);
				resultSet = statement.executeQuery(query);
				
				// the flag is shared by all columns: only an empty result gets one blank per column
				for(int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++){
					resultSet.beforeFirst(); 
					while(resultSet.next()) {
						newName = resultSet.getString(i);
						if(newName == null) {
							newName = "";							
							result.addElement(newName);							
						} else {
							newName = resultSet.getString(i);							
		        			result.addElement(newName);
						}		        	
						fullnull = 1;
		        		}
					if(fullnull == 0) {
						newName = "";							
						result.addElement(newName);						
					}			
				
				}
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
		             
		}
		return result;	   
   }
   public Vector queryFilteredColumn(String findme, String tablename, String comparable, String compareTo) {
	   Statement statement;
       Vector result;
       ResultSet resultSet = null;
       int fullnull = 0;
       
       String newName = "";
     
   result = new Vector();
			
			if (findme ==null || tablename == null || comparable == null || compareTo == null) return result;
			else try {				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);					
				resultSet = statement.executeQuery(decrypt("")+tablename+decrypt("")+findme
				+decrypt("")+comparable+decrypt("")+compareTo+"");
				fullnull = 0;
				for (int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++) {
				    resultSet.beforeFirst(); 
					while(resultSet.next()) {
						if(resultSet.getString(i) == null) continue;							
				    	result.addElement(resultSet.getString(i));	

					}	
				
				}
				
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
					
		return result;	   
   }
   
   public Vector queryFilteredValues(String findme, String tablename, String comparable, String compareTo) {
	   Statement statement;
       Vector result;
       ResultSet resultSet = null;
       int fullnull = 0;
       
       String newName = "";
     
   result = new Vector();
			
			if (findme ==null || tablename == null || comparable == null || compareTo == null) return result;
			else try {				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);					
				resultSet = statement.executeQuery(decrypt("")+tablename+decrypt("")+findme
				+decrypt("")+comparable+decrypt("")+compareTo+"");
				fullnull = 0;
				for (int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++) {
				    resultSet.beforeFirst(); 
					while(resultSet.next()) {
						if(resultSet.getString(i) == null) {
							result.addElement("");
							continue;
						} else {								
					    	result.addElement(resultSet.getString(i));	
					    	fullnull = 1;
						}
					}	
					if(fullnull == 0) result.addElement("");
				}
				
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
					
		return result;	   
   }
   
   public Vector queryNonNullColumns(String query) {
		
	    Statement statement;
        Vector result; 
        ResultSet resultSet = null;
        
        String newName = "";
     
      result = new Vector();
			
			if (query != null) {
			
			try {
				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
						   ResultSet.CONCUR_UPDATABLE);
				resultSet = statement.executeQuery(query);		
				
				for(int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++){
					resultSet.beforeFirst(); 
					while(resultSet.next()) {
						if(resultSet.getString(i)!= null) {
							result.addElement(resultSet.getString(i));
		        		}	
					}              	        
		        	
				}		      
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			}
		
		return result;
		
   }
   
   /**
    * Fetches the query row by row on a forward-only, read-only statement
    * and returns one vector per row.
    */
   @SuppressWarnings({ "unused", "resource" })
   public Vector fetchRows(String query) {
	    Statement statement = null;
		Vector column = new Vector(100); 
		Vector result = new Vector(600); 
		Vector result2 = new Vector(600); 
		Vector result3 =  new Vector(); 
        ResultSet resultSet = null;
        ResultSetMetaData rsmd = null;
        int hasRows = 0;
        int rowCount = 0;
        
again:  if (query != null) {		
			try {
				
				statement =  connection.createStatement( ResultSet.TYPE_FORWARD_ONLY,
						   ResultSet.CONCUR_READ_ONLY);
				// Integer.MIN_VALUE asks the driver to stream rows one at a time
				statement.setFetchSize(Integer.MIN_VALUE);
				resultSet = statement.executeQuery(query);
				rsmd = resultSet.getMetaData();
				
				while(resultSet.next()) {
					hasRows = 1;
					for (int i=1;i<rsmd.getColumnCount()+1;i++){
						try {
						   String value = resultSet.getString(i);
						   if(value==null) column.addElement(decrypt(""));
						   else if(!value.equals("")) {
							   column.addElement(value);	
						   } else column.addElement(decrypt(""));
					  }
	                    catch(Exception e) {
	                    	e.printStackTrace();
	                    }
		        	   
				   }	
					rowCount++;
					if(rowCount >= 6000) result2.addElement(column);
					else result.addElement(column);
					column = new Vector();
					if(guard == 1) break;
				}
				result.addAll(result2);
			    if(guard == 1) break again;
				if(hasRows == 0) {
					for (int i=1;i<rsmd.getColumnCount()+1;i++){
				       column.addElement(decrypt(""));
					}
					result.addElement(column);
					column = new Vector();
				}
				resultSet.close();
				statement.close();
			} 			      
			 catch (SQLException e) {
				e.printStackTrace();
			 }
		             
		}
		
		return result;	   
  
	   
  }
   
    public static void main(String [] args) {
    	
    Vector v = new Vector();
    v.addElement(decrypt(""));              
    Vector result = new DatabaseHelper(decrypt("")).fetchByVector(v);
    System.out.println(decrypt("")+result);
    }  
    
    public Vector queryRowsGrouped(String query) {
		 
	    Statement statement;
        Vector result = new Vector(); 
        Vector column = new Vector(); // column
        ResultSet resultSet = null;
        ResultSetMetaData rsmd = null;
          
        if (query != null) {		
			try {
				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
						   ResultSet.CONCUR_UPDATABLE);
				resultSet = statement.executeQuery(query);
				rsmd = resultSet.getMetaData();

				for (int i=1;i<rsmd.getColumnCount()+1 && (guard == 0);i++){
					resultSet.beforeFirst();  
					column = new Vector();		
					while(resultSet.next()) {
						
					   String value = resultSet.getString(i);
				   	   if(resultSet.getString(i)==null) column.addElement(decrypt(""));
				   	   else if(!resultSet.getString(i).equals("")) {
				   		   column.addElement(value);	
			   	       } else column.addElement(decrypt(""));
			      }						

		   	   result.addElement(column);
		   	   if(guard == 1) break;
		   }	
			    
		      			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    return result;	   
	}
       return result;
  
   
  }
    
   public Vector queryFilteredRows(String findme, String tablename, String comparable, String compareTo) {
	   
	    Statement statement;
        Vector result; 
        ResultSet resultSet = null;
        ResultSetMetaData rsmd = null;
        
        String newName = "", 
        table = "";
             
      result = new Vector();
	  table = decrypt("")+tablename+decrypt("")+findme
	   +decrypt("")+comparable+decrypt("")+compareTo+"";
			
			if (findme ==null || tablename == null || comparable == null || compareTo == null) return result;
			else try {				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);					
				resultSet = statement.executeQuery(table);	
				rsmd = resultSet.getMetaData();
				
				while(resultSet.next()) {  		
					if(guard == 1) break;
		    	
				for (int i=1;i<rsmd.getColumnCount()+1 && (guard == 0);i++) {
					 String value = resultSet.getString(i);
					 if(value==null) result.addElement(decrypt(""));
					 else if(!value.equals("")) {
					     result.addElement(resultSet.getString(i));	
				     } else result.addElement(decrypt(""));    
				}	
			  }
				
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
					
		  return result;	   
   }
  
   /*
    * Transposes a column-oriented vector, as returned by queryColumns,
    * into a row-oriented one.
    */
   
   public Vector transposeVectors(Vector v2) {
	    Vector columns = v2, rows = new Vector();
		for (int j = 0; j < ((Vector)columns.elementAt(0)).size(); j++) {
			Vector row = new Vector();
			for(int i = 0; i < columns.size();i++) {				
				row.addElement(((Vector) columns.elementAt(i)).elementAt(j));	
			}
		    rows.addElement(row);
		}
        return rows;	   
   }
 
   public int executeUpdateCount(String qry) {	   
	   Statement st;
	    int rowsAffected = 0;
	    
	    if(qry !=null) {
	    
	try {
	
	    st = connection.createStatement();
	    rowsAffected = st.executeUpdate(qry);
  
	      
	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	    }
 
	return rowsAffected;
	   
   }
   
   public int updateValues(String query, Vector values) {
   
	    Statement st;
     
        int rowsAffected = 0;
 
        
      try {
                  
		    st = connection.createStatement();
		    sqlBuffer = "";
		    for(int i =0; i<values.size();i++ ) {
			   
		    	String ss = values.elementAt(i).toString();
		    	sqlBuffer = sqlBuffer + ""+quoteValue(ss) +"";
		    	
		    	if((i != values.size()-1) && (guard == 0)) {
		    	  sqlBuffer = sqlBuffer + decrypt("");
		    	}
		    	if(guard == 1) break;
		    	
		    }
		    
		    String qry = sqlBuffer;
		    
		    query = decrypt("")+query+decrypt("")+qry+decrypt("");
		    
			rowsAffected = st.executeUpdate(query);			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
 catch (NullPointerException e) {
			e.printStackTrace();
		}
		    
		return rowsAffected;
	   
   }
   
   public int updateWhere(String table,  Vector columns, Vector values) {
		   
		    Statement st;
		    int whereStartsAt = 0, whereEndssAt = 0, rowsAffected = 0;
	     
	      try {
	            st =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
			                   ResultSet.CONCUR_UPDATABLE);
	        
	            sqlBuffer = "";	          
			    for(int i =0; i<values.size();i++ ) {
				   
			    	String ss = values.elementAt(i).toString();
			    	sqlBuffer = sqlBuffer + ""+quoteValue(ss) +"";
			    	whereStartsAt = i;
			    	whereEndssAt = values.size() - 1;
			    	
			    	if((whereStartsAt != whereEndssAt) && guard == 0) {
			    	  sqlBuffer = sqlBuffer + decrypt("");
			    	}
			    	
			    	if(guard == 1) break;
			    }
			    
			    // building where clause
			    whereClause = "";
				for ( whereStartsAt = 0;whereStartsAt < columns.size();whereStartsAt++) {
				   if(guard == 1) break;
						String qryW = columns.elementAt(whereStartsAt).toString();
						whereClause = whereClause + qryW;
						
						if(whereStartsAt != columns.size()-1) {
						  whereClause = whereClause + decrypt("");
						}
				 }
			    
			    String qry = sqlBuffer;
			    String s2  = whereClause;
			    
			    qry = decrypt("")+ table+decrypt("")
			    		             +s2+decrypt("")+qry+decrypt("");

				rowsAffected = st.executeUpdate(qry);
								
			} catch (SQLException e) {
				e.printStackTrace();
			}

	catch (NullPointerException e) {
		e.printStackTrace();
	}
			    
			return rowsAffected;
		   
   }
   
   // The keys of the properties are the columns, their escaped values the values.
   public int insertProperties(String table, Properties properties) {
	   int rowsAffected = 0;
	   sqlBuffer = "";
	   String columns = "";
	   Iterator iterator = properties.keySet().iterator();
	   for (int i = 0; iterator.hasNext(); i++) {
		   Object key = iterator.next();
		   String separator = (i != properties.size() - 1) ? decrypt("") : "";
		   columns = columns + key + separator;
		   sqlBuffer = sqlBuffer + "" + quoteValue(properties.get(key).toString()) + "" + separator;
	   }
	   try {
		   rowsAffected = connection.createStatement().executeUpdate(decrypt("") + table + decrypt("") + columns
				   + decrypt("") + sqlBuffer + decrypt(""));
	   } catch (SQLException e) {
		   e.printStackTrace();
	   }
	   return rowsAffected;
   }

   // Sets the assignments on the rows that match the criteria; prints the statement.
   public int updateProperties(String table, Properties criteria, Properties assignments) {
	   int rowsAffected = 0;
	   String sql = decrypt("") + table + decrypt("") + pairs(assignments) + " " + decrypt("") + pairs(criteria);
	   System.out.println(sql);
	   try {
		   rowsAffected = connection.createStatement().executeUpdate(sql);
	   } catch (SQLException e) {
		   e.printStackTrace();
	   }
	   return rowsAffected;
   }

   // Runs the statement for the rows that match the properties; false if it fails.
   public boolean executeWithCriteria(String table, Properties properties) {
	   String criteria = decrypt("") + pairs(properties);
	   if (table == null) return true;
	   try {
		   connection.createStatement().executeUpdate(decrypt("") + table + " " + criteria);
		   return true;
	   } catch (SQLException e) {
		   e.printStackTrace();
	   }
	   return false;
   }

   // key, value pairs of the properties, one after another
   private String pairs(Properties properties) {
	   String pairs = "";
	   Iterator iterator = properties.keySet().iterator();
	   for (int i = 0; iterator.hasNext(); i++) {
		   Object key = iterator.next();
		   pairs = pairs + key + decrypt("") + properties.get(key) + ""
				   + ((i != properties.size() - 1) ? decrypt("") : "");
	   }
	   return pairs;
   }

   public Vector getColumnNames(String table) {
	   Vector columnNames = new Vector();
	   if (table != null) {
		   try {
			   ResultSetMetaData metaData = connection.createStatement().executeQuery(decrypt("") + table).getMetaData();
			   for (int i = 1; i < metaData.getColumnCount() + 1; i++) {
				   columnNames.addElement(metaData.getColumnName(i));
			   }
		   } catch (SQLException e) {
			   e.printStackTrace();
		   }
	   }
	   return columnNames;
   }

   /*
    * Returns the value unchanged unless splitting it yields an empty second part,
    * in which case the first part is returned with a suffix.
    */
   private String quoteValue(String value) {	       	  
	   
       if(Settings.serverName.equals(decrypt(""))) value = value.replaceAll("", "");
       String[] ss = value.split("", value.length());
       
       if(guard == 0) if(ss.length <= 1) return value;
       String beg = ss[0],
       		  end = ss[1];
       
       if(guard == 0) if(end.equals("")) return beg+decrypt("");
	   
	   return value;
	   
   }
   
   public Vector fetchJoinedA(String col, String clm, String t1, String t2, 
			  String runme, String dbname) {
  	            
	  Vector names = null;
	
	    String qry = driver.selectColumns(col,clm,t1,t2,runme,dbname);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedB(String col, String clm, String t1, String t2, 
			  String runme, String dbname) {
  	            
	  Vector names = null;
	
	    String qry = driver.insertRow(col,clm,t1,t2,runme,dbname);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedC(String col, String clm, String t1, String t2, 
			  String runme, String dbname) {
  	            
	  Vector names = null;
	
	    String qry = driver.updateRow(col,clm,t1,t2,runme,dbname);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedC(String col, String clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildCondition(col,clm,t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedD(String col, String clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildRange(col, clm, t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedE(String col, String clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildBetween(col, clm, t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedF(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.quoteIdentifier(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedG(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.quoteValue(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedH(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.escapeString(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedI(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.trimClause(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedJ(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.formatDate(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedK(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.formatNumber(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedL(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.formatCurrency(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedM(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.formatPercent(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedN(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.formatBoolean(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchByVector(Vector vec) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildSelectList(vec);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedP(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildFrom(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedQ(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildWhere(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedR(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildSet(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedS(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildJoin(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedT(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildHaving(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedU(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildAlias(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedV(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildOffset(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedW(String qry) {
  	            
	  Vector names = null;
	
	    String qry1 = driver.buildFunction(qry);
		
		names = fetchRows(qry1);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedX(String col, String clm) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildLike(col, clm);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedY(String col, String clm) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildLess(clm, col);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedZ(String col, String clm) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildGreater(clm, col);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedAA(Vector col, Vector clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildJoinOn(col, clm,t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedBB(Vector col, Vector clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildUnion(col, clm,t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedCC(Vector col, Vector clm, String t1) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildIntersect(col, clm,t1);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   
   public Vector fetchJoinedDD() {
  	            
	  Vector names = null;
	
	    String qry = driver.getOrderClause();
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   
   public Vector fetchJoinedEE(String col, String clm) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildEquals(col, clm);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedFF() {
  	            
	  Vector names = null;
	
	    String qry = driver.getWhereClause();
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedGG() {
  	            
	  Vector names = null;
	
	    String qry = driver.getTableName();
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedHH(Vector vec) {
  	            
	  Vector names = null;
	
	    String qry = driver.joinColumns(vec);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedII(Vector vec) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildValuesList(vec);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedJJ(Vector vec) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildOrderBy(vec);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedKK() {
  	            
	  Vector names = null;
	
	    String qry = driver.reset();
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedLL() {
  	            
	  Vector names = null;
	
	    String qry = driver.getLimitClause();
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedMM(Vector tags, String a, String b) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildIn(tags, a, b);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedNN(Vector tags, String a, String b) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildNotIn(tags, a, b);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   public Vector fetchJoinedPP(Vector tags, String a) {
  	            
	  Vector names = null;
	
	    String qry = driver.buildGroupBy(tags, a);
		
		names = fetchRows(qry);
	   
	  return names;
   
  }
   
   
   
   public Vector queryJoinedColumn(String findme, String tablename, String comparable) {
	   
	    Statement statement;
       Vector result;
       ResultSet resultSet = null;
       
       String newName = "", 
       table = "";
            
     result = new Vector();
	  table = decrypt("")+tablename+decrypt("")+findme
	   +decrypt("")+tablename+decrypt("")+comparable+decrypt("");
			
			if (findme ==null || tablename == null || comparable == null) return result;
			else try {				
				statement =  connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);					
				resultSet = statement.executeQuery(table);	
				
				for (int i=1;i<resultSet.getMetaData().getColumnCount()+1 && (guard == 0);i++) {
				    resultSet.beforeFirst(); 
					while(resultSet.next()) {
						if(resultSet.getString(i) != null) result.addElement(resultSet.getString(i));
						else result.addElement("");
					}
				}
				
			      
			} catch (SQLException e) {
				e.printStackTrace();
			}
					
		  return result;	   
}
  
   // Decodes an obfuscated string literal by XOR-ing each char with a repeating 5-value key.
  	private static String decrypt(String a) {
		
		char[] array = a.toCharArray();
		
		int len = array.length;
		
		int i = 0;
				
		boolean go = true;
		
		while(true) {
			
			if(go) {
				
				if(i >= len) return new String(array);
				
				go = false;
				
				continue;
			}
			
			int del = 0; 	   
			
			switch(i % 5) {
	    		  	
				case(0): del = '_'; break;
				
				case(1): del = '\u0005'; break;
				
				case(2): del = '!'; break;
				
				case(3): del = 93; break;
				
				default: del = 'g';  			  
			}	    			
	    		
			array[i] = (char)(array[i] ^ del);
			
			i++;
			
			go = len != 0;
			
		}
	}

}
