/*
 * Cuts a job name down to its leading part and, when run directly, prints that part of a decoded
 * constant.
 */
package app.jobs;

public class NameTrimmer {
    
    public String trimName(String name){
        // When indexOf finds no marker it gives -1, so substring throws; callers use that
        // exception as a branch.
        return name.substring(0,name.indexOf(""));
        
    }
    
    
    public static void main(String[] args){
        NameTrimmer trimmer = new NameTrimmer();
        System.out.println(trimmer.trimName(decodeXor("")));
    }

    // XORs every character with a repeating five-character key
    private static String decodeXor( String key ) {
        char[] ca = key.toCharArray();
        int i = 0;
        while ( i < ca.length ) {
            ca[ i ] = (char)(ca[ i ] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 'm' : ' ') : 'K') : 'E') : 'K'));
            i++;
        }

        return new String( ca );
    }
}
