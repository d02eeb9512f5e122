package com.ixravik.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CipherStreams{
    
    public OutputStreamWriter openEncryptedWriter( File file ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new OutputStreamWriter(new CipherOutputStream( new FileOutputStream(file), cipher ), xorDecode(""));
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStream openEncryptedStream( String filePath ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new CipherOutputStream( new FileOutputStream(filePath), cipher );
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStreamWriter openUrlEncryptedWriter( String url ){
        try{
            byte[]salt={};
            URL u=null;
            try {
                u = new URL(url);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            OutputStream os = null;
            try {
                URLConnection urlConnect = u.openConnection();
                urlConnect.setDoOutput( true );
                urlConnect.connect();
                os = urlConnect.getOutputStream();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new OutputStreamWriter(new CipherOutputStream( os, cipher ));
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStream openUrlEncryptedStream( String url ){
        System.out.println(xorDecode("")+url);
        URL u=null;
        try{
            byte[]salt={};
            try {
                u = new URL(url);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            OutputStream os = null;
            try {
                URLConnection urlConnect = u.openConnection();
                urlConnect.setDoOutput( true );
                os = urlConnect.getOutputStream();
            } catch (IOException e1) {
                System.out.println(xorDecode("")+e1.getMessage());
                e1.printStackTrace();
            }
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new CipherOutputStream( os, cipher );
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStreamWriter openPathEncryptedWriter( String filePath ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new OutputStreamWriter(new CipherOutputStream( new FileOutputStream(filePath), cipher ), xorDecode(""));
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }


    public OutputStream openFileEncryptedStream( File file ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new CipherOutputStream( new FileOutputStream(file), cipher );
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStreamWriter openCharsetEncryptedWriter( File file ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new OutputStreamWriter(new CipherOutputStream( new FileOutputStream(file), cipher ), xorDecode(""));
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStream openEncryptedStreamWithMode( File file, int mode ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new CipherOutputStream( new FileOutputStream(file), cipher );
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStreamWriter openStringEncryptedWriter( String path ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new OutputStreamWriter(new CipherOutputStream( new FileOutputStream(path), cipher ), xorDecode(""));
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public OutputStream openEncryptedStreamAppend( File file, boolean append ){
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            return new CipherOutputStream( new FileOutputStream(file, append), cipher );
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public byte[] encryptBytes( byte[] bytes ){
        byte[] out=null;
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            out = cipher.doFinal(bytes);
        }catch(Exception e){e.printStackTrace();}
        return out;   
    }

    public String encryptString( String encClear ){
        byte[] enc = null;
        try{
            byte[]salt={};
            PBEParameterSpec paramSpec=new PBEParameterSpec(salt,20);
            PBEKeySpec keySpec=new PBEKeySpec(readLineChars(new StringBufferInputStream(xorDecode(""))));
            SecretKey key = SecretKeyFactory.getInstance(xorDecode("")).generateSecret( keySpec );
            
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance( xorDecode("") );
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,key,paramSpec);
            enc = cipher.doFinal(encClear.getBytes());
            return new String(enc);
        }catch(Exception e){e.printStackTrace();}
        return null;   
    }

    public void consume(OutputStream os) {
    }

    // Reads chars up to the next line end; returns null when nothing was read.
    // Working buffers are blanked once their content has been copied.
    public char[] readLineChars(InputStream input) throws IOException {
        char[]buf=new char[128];
        int room=buf.length,offset=0,ch;
        
        loop:while(true){
            switch (ch=input.read()){case -1:
            case '\n':break loop;
            case '\r':
                int ch2=input.read();
                if(ch2=='\n'||ch2==-1)break loop;
                if(!(input instanceof PushbackInputStream))input=new PushbackInputStream(input);
                ((PushbackInputStream)input).unread(ch2);
                default:
                if(--room<0){
                    char[]newBuf=new char[offset+128];
                    room=newBuf.length-offset-1;
                    System.arraycopy(buf,0,newBuf,0,offset);
                    Arrays.fill(buf,' ');
                    buf=newBuf;
                }
                buf[offset++]=(char)ch;
            }
        }
        if(offset==0)return null;
        char retval[]=new char[offset];
        System.arraycopy(buf,0,retval,0,offset);
        Arrays.fill(buf,' ');
        return retval;
    }
    
    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String xorDecode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0, len = chars.length; i < len;) {
            int key;
            switch( i % 5 ) {
            case 0: key = 0x49; break;
            case 1: key = 0x6a; break;
            case 2: key = 0x16; break;
            case 3: key = 0x0e; break;
            default: key = 0x41; break;
            };
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
