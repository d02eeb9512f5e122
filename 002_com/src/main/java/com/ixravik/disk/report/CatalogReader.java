/*
 * Wraps a shared Database instance with lookup methods that return Vectors of column values or
 * their string forms. Most lookups first call resolveKey, which asks the store for a value
 * matching the argument, and pass that value as the last argument to queryByFields; others
 * concatenate their arguments into a query string for queryColumn. Raw results are passed through
 * convertToMb, which turns byte counts into whole megabytes, or through convertNulls, which turns
 * null and empty entries into empty strings. A static aborted flag, shared by every instance,
 * changes the early-exit paths of many methods.
 */
package com.ixravik.disk.report;

import com.ixravik.disk.common.Messages;
import com.ixravik.data.database.Database;
import java.io.File;
import java.util.Vector;

public class CatalogReader {
    /**
     * Stored as an instance field but not read by any method in this class.
     */
    Messages settings=new Messages();
    String userHome=System.getProperty(decode(""));
    String separator=File.separator;
    /**
     * Replaced wholesale by setEntries; no method here reads it back.
     */
    Vector entries=null;
    Vector history=null;
    String basePath=userHome+separator+decode("")+separator;
    public Database store=Database.getInstance();
    /**
     * Static, so setting it affects every CatalogReader at once; most methods read it once at
     * entry and return partial or unconverted data when it is true.
     */
    public static boolean aborted;
    public CatalogReader(){
    }
    /**
     * Builds a new Vector of eighteen decoded constants on every call, so a caller can change the
     * returned list without affecting later calls.
     */
    public Vector listEntries(){
    Vector options=new Vector();
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    options.addElement(decode(""));
    return options;
    }
    public Vector queryByName(String indexName){
    // Two store round trips happen here: resolveKey runs queryValueWhere first, and its result
    // becomes the fourth argument of queryByFields.
    return store.queryByFields(decode(""),decode(""),indexName,resolveKey(decode(""),indexName));}
    public Vector loadEntry(String indexName){
    Vector entryVector=null;
    String pathQuery=decode("")+indexName+"";
    // The first element of this result is used as the identifier for the detail query below.
    Vector identifiers=store.queryColumn(pathQuery);
    Object id=identifiers;
    if(!aborted){
    // Returns null, not an empty Vector, when no identifier matches, so callers must check for
    // null.
    if(identifiers.size()<=0){return entryVector;}
    // When aborted is true this assignment is skipped and id stays the whole identifiers Vector,
    // so its bracketed toString form goes into the detail query.
    id=identifiers.elementAt(0);}
    String detailQuery=decode("")+indexName+decode("")+id.toString()+"";
    Vector values=store.queryColumn(detailQuery);
    entryVector=convertToMb(values);
    return entryVector;
    }
    public Vector queryCategory(String category){
    return store.queryByFields(decode(""),decode(""),category,resolveKey(decode(""),category));}
    public Vector queryTag(String tag){
    return store.queryByFields(decode(""),decode(""),tag,resolveKey(decode(""),tag));}
    public Vector queryAuthor(String author){
    return store.queryByFields(decode(""),decode(""),author,resolveKey(decode(""),author));}
    public Vector queryYear(String year){
    return store.queryByFields(decode(""),decode(""),year,resolveKey(decode(""),year));}
    public String readText(String name){
    // Vector.toString gives the bracketed, comma-separated list form such as "[a, b]", not a
    // single value; readLabel below returns the same form.
    return store.queryByFields(decode(""),decode(""),name,resolveKey(decode(""),name)).toString();}
    public String readLabel(String name){
    return store.queryByFields(decode(""),decode(""),name,resolveKey(decode(""),name)).toString();}
    public Vector queryTitle(String title){
    return store.queryByFields(decode(""),decode(""),title,resolveKey(decode(""),title));}
    public Vector fetchFolders(String folderName){
    return store.queryByFields(decode(""),decode(""),folderName,resolveKey(decode(""),folderName));}
    public Vector fetchFiles(String fileName){
    return store.queryByFields(decode(""),decode(""),fileName,resolveKey(decode(""),fileName));}
    public Vector fetchIndex(String indexName){
    // The argument and its resolved key are joined into one query string, so the text of both ends
    // up inside the query.
    String query=decode("")+indexName+decode("")+resolveKey(decode(""),indexName)+decode("");
    return store.queryColumn(query);}
    public Vector fetchList(String listName){
    String query=decode("")+listName+decode("")+resolveKey(decode(""),listName)+decode("");
    return store.queryColumn(query);}
    public String readValue(String valueName){
    String query=decode("")+valueName+decode("")+resolveKey(decode(""),valueName)+decode("");
    // An empty result still yields "[]"-free output: convertToMb adds one empty string, so the
    // returned text is "[]" with that element, i.e. "[]" becomes "[ ]"-style single-element form.
    return convertToMb(store.queryColumn(query)).toString();}
    public String readSize(String sizeName){
    String query=decode("")+sizeName+decode("")+resolveKey(decode(""),sizeName)+decode("");
    return convertToMb(store.queryColumn(query)).toString();}
    public Vector queryPair(String qualityName,String fileType){
    // The pair methods from here down pass both arguments straight to queryByFields with no
    // resolveKey lookup.
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryAlt(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryRange(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryFilter(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryOrder(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryGroup(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector queryLimit(String qualityName,String fileType){
    return store.queryByFields(decode(""),decode(""),qualityName,fileType);}
    public Vector fetchConverted(String qualityName,String fileType){
    // Same call as the pair methods, but the values are converted from bytes to whole megabytes.
    return convertToMb(store.queryByFields(decode(""),decode(""),qualityName,fileType));}
    public Vector queryBySize(String name,String type,String megabytes){
    int factor=1024;
    // megabytes are turned into bytes before they go into the query
    String bytes=Long.toString(Long.parseLong(megabytes)*factor*factor);
    String query=decode("")+name+decode("")+bytes+decode("")+type+"";
    return store.queryColumn(query);}
    public Vector queryConverted(String name){
    return convertToMb(store.queryByFields(decode(""),decode(""),name,resolveKey(decode(""),name)));}
    public Vector lookupPair(String nameType,String itemName){
    return store.queryByFields(decode(""),decode(""),nameType,itemName);}
    public Vector lookupSecond(String uuidType,String itemName){
    return store.queryByFields(decode(""),decode(""),uuidType,itemName);}
    public Vector lookupThird(String priorityType,String itemName){
    return store.queryByFields(decode(""),decode(""),priorityType,itemName);}
    public String combinedText(String itemUuid,String name){
    // Both parts issue the same call with the same arguments, so the result is that text repeated
    // twice.
    String uuidPart=store.queryByFields(decode(""),decode(""),itemUuid,name).toString();
    String namePart=store.queryByFields(decode(""),decode(""),itemUuid,name).toString();
    return uuidPart+""+namePart;}
    public Vector queryOther(String originalName,String fileName){
    return store.queryByFields(decode(""),decode(""),originalName,fileName);}
    public Vector fetchJoined(String prefix,String suffix){
    String query=decode("")+prefix+decode("")+suffix+decode("");
    return store.queryColumn(query);}
    public Vector wrapSingle(String value){
    Vector result=new Vector();
    result.addElement(value);
    return result;}
    public Vector fetchPath(String reference,String name){
    String query=decode("")+reference+decode("")+name+decode("");
    return store.queryColumn(query);}
    public Vector fetchSubpath(String reference,String uuid){
    String query=decode("")+reference+decode("")+uuid+decode("");
    return store.queryColumn(query);}
    public Vector queryExtra(String basePath,String basePath2){
    return store.queryByFields(decode(""),decode(""),basePath,basePath2);}
    public Vector queryLast(String basePath2,String basePath){
    return store.queryByFields(decode(""),decode(""),basePath2,basePath);}
    public Vector collectAll(String basePath3,String basePath4){
    // The flag is read once, so a change to aborted during the loop has no effect on this call.
    boolean stop=aborted;
    Vector results=new Vector();
    Vector identifiers=store.queryByFields(decode(""),decode(""),basePath3,basePath4);
    String id="";
    // When aborted, the raw identifier list is returned instead of the per-identifier rows.
    if(stop){return identifiers;}
    if(identifiers.size()!=0){
    for(int i=0;i<identifiers.size();i++){
    id=identifiers.elementAt(i).toString();
    String query=decode("")+basePath3+decode("")+id+decode("")+basePath4+decode("");
    Vector values=store.queryColumn(query);
    // Each identifier contributes one inner Vector, so the result is a list of rows in identifier
    // order.
    results.addElement(convertNulls(values));
    }}
    return results;}
    public Vector collectEach(String entryBase,String basePath2){
    boolean stop=aborted;
    Vector results=new Vector();
    Vector identifiers=store.queryByFields(decode(""),decode(""),entryBase,basePath2);
    for(int i=0;i<identifiers.size();i++){
    String id=identifiers.elementAt(i).toString();
    String query=decode("")+entryBase+decode("")+id+decode("")+basePath2+decode("");
    Vector values=store.queryColumn(query);
    // With aborted set, this returns after the first identifier's query but before adding
    // anything, so the result is empty.
    if(stop){return results;}
    results.addElement(convertNulls(values));
    if(stop){break;}
    }
    return results;
    }
    public Vector convertNulls(Vector values){
    boolean stop=aborted;
    Vector output=new Vector();
    for(int i=0;i<values.size();i++){
    // When aborted, the input is returned as is on the first pass; for an empty input the new
    // empty Vector is returned instead.
    if(stop){return values;}
    Object item=values.elementAt(i);
    boolean isNull=item==null;
    if(stop?false:isNull){
    output.addElement("");
    }
    else if(stop?true:!(item.equals(""))){
    output.addElement(item);
    if(stop){output.addElement("");}
    }
    else{
    output.addElement("");
    }
    if(stop){break;}
    }
    return output;
    }
    public Vector queryUp(String entryBase,String itemUuid){
    return store.queryByFields(decode(""),decode(""),entryBase,itemUuid);}
    public Vector queryDown(String numericBase,String secondaryLoc){
    return store.queryByFields(decode(""),decode(""),numericBase,secondaryLoc);}
    public Vector loadParent(String entryBase,String secondaryLoc){
    Vector entries=new Vector();
    String ordinalQuery=decode("")+secondaryLoc+decode("")+entryBase+"";
    Vector ordinals=store.queryColumn(ordinalQuery);
    // When aborted, the ordinal list is returned unconverted.
    if(aborted){return ordinals;}
    String primaryLoc="";
    if(ordinals.size()>0){
    primaryLoc=ordinals.elementAt(0).toString();
    // Only the first ordinal is used; any further ones are ignored.
    String detailQuery=decode("")+entryBase+decode("")+primaryLoc+""; 
    entries.addAll(convertToMb(store.queryColumn(detailQuery))); 
    // The base name is put in front, so index 0 is entryBase and the megabyte values follow; with
    // no ordinals the Vector stays empty.
    entries.add(0,entryBase); }
    return entries;
    }
    public Vector fetchDefault(){
    String query=decode("");
    return store.queryColumn(query);
    }
    public Vector defaultIfEmpty(Vector vector){
    Vector result=new Vector();
    int size=vector.size();
    // When aborted this returns a new empty Vector rather than the input.
    if(aborted){return result;}
    if(!(size>0)){result.addElement("");}
    else{result=vector;}
    return result;
    }
    public Vector appendIfEmpty(Vector vector){
    if(aborted){return vector;}
    if(!(vector.size()==0)){return vector;}
    // Unlike defaultIfEmpty, this mutates the caller's Vector in place.
    vector.addElement("");
    return vector;
    }
    public String nullToEmpty(String item){
    boolean stop=aborted;
    if(stop){return item;}
    String result="";
    // The check compares references, but an empty string that fails it is copied into result
    // unchanged, so any empty input still gives an empty result.
    if(!(item==null||item=="")){
    result=item;
    }
    return result;
    }
    public Vector convertToMb(Vector values){
    boolean stop=aborted;
    Vector output=new Vector();
    double size=1024;
    for(int i=0;i<values.size();i++){
    Object item=values.elementAt(i);
    if(stop){return output;}
    // The empty check compares references with ==, so only strings identical to that literal take
    // the empty branch; other text is parsed by Double, and non-numeric text throws
    // NumberFormatException while a null item throws NullPointerException.
    if(!(item.toString()=="")){
    double mb=((new Double(item.toString()).doubleValue()/size/size));
    // Dividing by 1024 twice and truncating gives whole megabytes, e.g. "3145728" becomes 3 and
    // "1048575" becomes 0.
    output.addElement(new Long(new Double(mb).longValue()));
    if(stop){output.addElement("");}
    }
    else{output.addElement("");}
    if(stop){break;}
    }
    if(stop){return values;}
    // An empty input yields a one-element Vector holding "", not an empty one.
    if(!(values.size()>0)){
    output.addElement("");
    }
    return output;
    }
    public String toMbString(String originalSize){
    double size=1024;
    String result="";
    String num=null;
    result=originalSize.toString();
    // When aborted, the text is returned without conversion.
    if(aborted){return result;}
    if(!(result=="")){
    num=originalSize.toString();
    double mb=((new Double(num).doubleValue()/size/size));
    // For "2097152" the result is "2"; a null originalSize throws NullPointerException earlier, at
    // toString.
    result=new Long(new Double(mb).longValue()).toString();
    }
    return result;
    } 
    public String resolveKey(String basePath5,String detailPath){
    // Every resolveKey call is a separate store query, so methods that use it cost one extra round
    // trip.
    return store.queryValueWhere(basePath5,detailPath);
    }
    public void setEntries(Vector newEntries){entries=newEntries;}
    public static void main(String[] args){
    Vector paths=new Vector();
    paths.addElement(decode(""));
    paths.addElement(decode(""));
    FileIndex sr=new FileIndex();
    // The shared Database instance is assigned to the FileIndex's store before any lookup.
    sr.store=Database.getInstance();
    for(int i=0;i<paths.size();i++){
    // Prints the getRecord result for each path in order, stopping early if aborted is set.
    System.out.println(sr.getRecord(paths.elementAt(i).toString()));
    if(aborted){break;}
    }
    }
    // each char is XORed with a key that repeats every five positions
    private static String decode(String text){
char[] chars=text.toCharArray();
int len=chars.length;
int i=0;
while (i<len){
int key;
// Because XOR is its own inverse, the same routine both encodes and decodes with this key cycle.
switch(i%5){
case 0:
key=48;
break;
case 1:
key=40;
break;
case 2:
key=11;
break;
case 3:
key=116;
break;
default:
key=73;
break;
}
chars[i]=(char)(chars[i]^key);
i++;
}
return new String(chars);
}
}
