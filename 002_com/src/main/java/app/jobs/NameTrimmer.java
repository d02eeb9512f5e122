package app.jobs;

public class NameTrimmer {
    
    public String trimName(String name){
        return name.substring(0,name.indexOf(""));
        
    }
    
    
    public static void main(String[] args){
        NameTrimmer trimmer = new NameTrimmer();
        System.out.println(trimmer.trimName(decodeXor("")));
    }

    // XORs every character with a repeating five-character key; the first character is always processed.
    private static String decodeXor( String key ) {
        char[] ca = key.toCharArray();
        int i = 0;
        do {
            ca[ i ] = (char)(ca[ i ] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 'm' : ' ') : 'K') : 'E') : 'K'));
            i++;
        } while( i < ca.length );

        return new String( ca );
    }
}
