/*
 * Rewrites the settings XML file with one section's properties. It parses the existing file, then
 * builds a new document whose root has the old root's name and attributes, places a new logger
 * element first, copies the old root's children after it, and writes the result to the same path.
 * The static document field is replaced on each call and read by copyChildren and copyAttributes,
 * so calls must not overlap.
 */
package com.ixravik.logging;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlSettingsWriter
{
    private static Document document = null;

    public static void saveToFile( Properties properties, String fileName  ) throws Exception
    {
        DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
        // external entities are not resolved when reading the settings file
        documentbuilderfactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        documentbuilderfactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
        InputSource inputsource = new InputSource( new FileInputStream( fileName ) );
        Document readDocument = documentbuilder.parse( inputsource );
        Element rootNode = readDocument.getDocumentElement();
        // A fresh document is built instead of editing the parsed one, so every node written must
        // be created through this document.
        document = documentbuilder.newDocument();
        Element loggerNode = document.createElement( unscramble( "" ) );
        // Section attributes come from the properties, with defaults where a property is missing.
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ) ) );
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ), unscramble( "" ) ) );
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ), unscramble( "" ) ) );
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ), "" ) );
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ), unscramble( "" ) ) );
        loggerNode.setAttribute( unscramble( "" ), properties.getProperty( unscramble( "" ), unscramble( "" ) ) );
        
        // Arrays stored by parseEntries; the loop runs over loggerIDs.length and indexes the other
        // three arrays the same way.
        String[] loggerNames = (String[])(String[])properties.get( unscramble( "" ) );
        String[] loggerIDs = (String[])(String[])properties.get( unscramble( "" ) );
        Integer[] loggerLevels = (Integer[])( Integer[] )properties.get( unscramble( "" ) );
        Boolean[] enabledStates =  (Boolean[])( Boolean[] )properties.get( unscramble( "" ) );
        
        for( int i = 0; i < loggerIDs.length; i++ ) 
        {
            Element childNode = document.createElement( unscramble( "" ) );
            childNode.setAttribute( unscramble( "" ), loggerIDs[i] );
            childNode.setAttribute( unscramble( "" ), loggerNames[i] );
            childNode.setAttribute( unscramble( "" ), loggerLevels[i].toString() );
            childNode.setAttribute( unscramble( "" ), enabledStates[i].toString() );
            loggerNode.appendChild( childNode );
            if( Logger.halted )
            {
                break;
            }
        }
       
        // Opening the output truncates the file, so it must happen only after the original has
        // been fully parsed above.
        OutputStreamWriter writer = new OutputStreamWriter( new FileOutputStream( fileName ) );
        Element newRoot = document.createElement( rootNode.getNodeName() );
       
        // The new section element is appended before the copied children, so it comes first under
        // the root.
        newRoot.appendChild( loggerNode );
        copyAttributes( rootNode, newRoot );
        document.appendChild( newRoot );
        copyChildren( rootNode.getChildNodes(), newRoot );
        // The transformer serializes the built DOM unchanged, apart from the two output properties
        // set next.
        TransformerFactory transformerfactory = TransformerFactory.newInstance();
        Transformer transformer = transformerfactory.newTransformer();
        transformer.setOutputProperty( unscramble( ""), unscramble( "" ) );
        transformer.setOutputProperty( unscramble( "" ), unscramble( "" ) );
        DOMSource domSource = new DOMSource( document.getDocumentElement() );
        StreamResult streamResult = new StreamResult( writer );
        transformer.transform( domSource, streamResult );
        
        try
        {
            // The writer is flushed and then closed; an IOException here is printed rather than
            // thrown.
            if( !Logger.halted )
            {
                if( writer == null )
                {
                    return;
                }
                writer.flush();
            }
            writer.close();
        }
        catch( IOException ioexception )
        {
            System.err.println( unscramble( "" ) + ioexception );
            ioexception.printStackTrace();
        }
    }
    

    /**
     * Recursively copies nodes by DOM type code: 1 element, 8 comment, 4 CDATA, 5 entity
     * reference, 7 processing instruction, while 9 (document) is skipped. Text nodes, type 3,
     * match no branch, so text and whitespace are not copied.
     */
    private static void copyChildren( NodeList nodeList, Element destNode ) 
    {
        for( int i = 0; i < nodeList.getLength(); i++ )
        {
            Node node = nodeList.item( i );
            if( Logger.halted )
            {
                if( node.getNodeType() == 1 )
                {
                    destNode.appendChild( document.createProcessingInstruction( node.getNodeName(), node.getNodeValue() ) );
                }
                break;
            }
            if( node.getNodeType() == 1 )
            {
                Element copyNode = document.createElement( node.getNodeName() );
                destNode.appendChild( copyNode );
                copyAttributes( node, copyNode );
                if( node.hasChildNodes() )
                {
                    copyChildren( node.getChildNodes(), copyNode );
                }
            }
            else if( node.getNodeType() == 8 )
            {
                destNode.appendChild( document.createComment( node.getNodeValue() ) );
            }
            else if( node.getNodeType() == 4 )
            {
                destNode.appendChild( document.createCDATASection( node.getNodeValue() ) );
            }
            else if( node.getNodeType() == 5 )
            {
                destNode.appendChild( document.createEntityReference( node.getNodeValue() ) );
            }
            else if( node.getNodeType() == 9 )
            {
                // document nodes are not copied
            }
            else if( node.getNodeType() == 7 )
            {
                destNode.appendChild( document.createProcessingInstruction( node.getNodeName(), node.getNodeValue() ) );
            }
        }
    }



    /**
     * Copies each attribute's name and value; setAttribute overwrites any attribute of the same
     * name already on the destination.
     */
    private static void copyAttributes( Node srcNode, Element destNode ) 
    {
        NamedNodeMap nodeMap = srcNode.getAttributes();
        for( int i = 0; i < nodeMap.getLength(); i++ ) 
        {
            destNode.setAttribute( nodeMap.item( i ).getNodeName(), nodeMap.item( i ).getNodeValue() );
            if( Logger.halted )
            {
                break;
            }
        }       
    }

    /**
     * Same five-key XOR scheme as in ConfigLoader, but with different key values, so strings
     * encoded for one class do not decode in the other.
     */
    private static String unscramble( String str )
    {
        char[] chars = str.toCharArray();
        boolean ok = false;
        for( int i = 0, length = chars.length; i < length; ++i )
        {
            ok = false;
            char c = chars[ok ? i : i]; 
            switch( i % 5 )
            {
                case 0:
                {
                    chars[i] = (char)( c ^ '2' );
                    break;
                }
                case 1:
                {
                    chars[i] = (char)( c ^ 0x19 );
                    break;
                }
                case 2:
                {
                    chars[i] = (char)( c ^ 0x6f );
                    break;
                }
                case 3:
                {
                    chars[i] = (char)( c ^ 0x75 );
                    break;
                }
                default:
                {
                    chars[i] = (char)( c ^ 0x23 );
                }
            }
            ok = true;
        }
        return new String( chars );
    }
}
