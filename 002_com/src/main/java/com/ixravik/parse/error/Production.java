package com.ixravik.parse.error;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <CODE>Production</CODE> node holds a list of child items and can write
 * itself to binary and text streams.
 *
 * @see Node
 */
public class Production extends Settings 
	implements TypeConstants
{
    /**
     * The version of the object, set to 1 on creation.
     */
    public int version = 0;

    /**
     * Carries a set of flags of the node.
     */
    public int flags = 0;

    /**
     * Label of the node.
     */
    public String label = null;

    /**
     * Title of the node.
     */
    String title = null;

    /**
     * Description of the node.
     */
    public String description = null;

    /**
     * Child items of the node.
     */
    public Vector children = null;

    /**
     * The node referencing this node as a child, null in a just created
     * node.
     */
    public Settings parent = null;

    /**
     * Name of the node.
     */
    public String name = null;

    /**
     * This flag is set to indicate a necessarity of the node.
     */
    public boolean required = false;

    /**
     * Alias of the node, null when there is none.
     */
    public String alias = null;


    public Production() 
	{
        super();
        version = 1;
        label = Node.EMPTY;
        title = Node.EMPTY;
        children = new Vector();
        parent = null;
        name = Node.EMPTY;
        required = false;
        
        alias = null;
    }

    /**
     * Adds a child to the production
     * @param child
     */
    public void addChild(Node child) 
	{
        children.addElement(child);
    }

    /**
     * Add a new item to the list of the children. Item may be
     * absolutely any.
     */
    public void addItem(Object item) 
	{
        children.addElement(item);
    }

    /**
     * Returns value of the <code>label</code> property of the node
     * @return a stored value or a default text when it is null
     */
    public String getLabel() 
	{
        String strValue = label;

        if(Settings.bypass)
        {
        }
        else
        {
            if(strValue == null)
            {
                strValue = decodeString("");
            }
            else
            {
                strValue = label;
            }
        }

        return(strValue);
    }

    /**
     * Returns the value of the <code>source</code> property.
     */
    public String getSource() 
	{
        return(source);
    }

    /**
     * Returns a new empty set of properties.
     * @internal
     */
    public Properties createProperties() 
	{
        return(new Properties());
    }

    /**
     * A production has no handler.
     * @internal
     */
    public Handler getHandler() 
	{
        return(null);
    }

    /**
     * Returns value of the <code>title</code> property of the node
     * @return a stored value; a warning is printed when it is null
     */
    public String getTitle() 
	{
        String strValue = title;

        if(Settings.bypass)
        {
        }
        else
        {
            if(strValue == null)
            {
                System.err.println(decodeString(""));
            }
            else
            {
                strValue = title;
            }
        }
        
        return(strValue);
    }

    /**
     * @internal
     * Returns the topmost node, this node when it has no root set
     */
    public Node getRoot()
    {
        Node roots = root;

        if(!Settings.bypass)
        {
            if(roots == null)
            {
                return(this);
            }

            roots = root;
        }
        
        return(roots.getRoot());
    }

    /**
     * @internal
     */
    public int getPriority()
    {
        return 32;
    }

    /**
     * Returns description of the object, or an empty value when there is none
     */
    public String getDescription()
    {
        String strValue = description;

        if(Settings.bypass)
        {
        }
        else
        {
            if(strValue == null)
            {
                strValue = Node.EMPTY;
            }
            else
            {
                strValue = description;
            }
        }

        return(strValue);
    }

    /**
     * Assigns <code>source</code> property a new value.
     * @param aSource a value assigned to the <code>source</code> property
     */
    public void setSource(String aSource) 
	{
        source = aSource;
    }

    /**
     * A production keeps no handler.
     * @internal
     */
    public void setHandler(Handler hdl)
    {
    }

    /**
     * Assigns 'title' variable to the passed in value.
     * @param aTitle the passed in value
     * @throws UnexpectedTokenException when the value is null
     */
    public void setTitle(String aTitle) throws UnexpectedTokenException 
	{
        if(aTitle == null)
        {
            throw new UnexpectedTokenException(decodeString(""));
        }
        
        title = aTitle;
    }

    /**
     * @internal
     */
    public void setRoot(Node aRoot)
    {
        root = aRoot;
    }

    /**
     * Writes the production to a binary and a text stream.
     * @param out
     * @param outText
     */
    void writeData(DataOutputStream out, DataOutputStream outText) throws IOException 
	{
        boolean bypass = Settings.bypass;
        
        out.writeInt(version);
        out.writeInt(flags);
        outText.writeUTF(getLabel());
        outText.writeUTF(getTitle());
        out.writeUTF(getDescription());
        out.writeUTF(name);

        boolean done = (alias != null);
        out.writeBoolean(done);

        if(!bypass && done)
        {
            out.writeUTF(alias);
        }
        else
        {
            if(!bypass)
            {
                done = (children.size() > 0);
            }

            out.writeBoolean(done);

            if(done)
            {
                boolean hasParent = (parent != null);
                out.writeBoolean(hasParent);

                if(!bypass && hasParent)
                {
                    out.writeUTF(parent.getSource());
                }
                else
                {
                    if(!bypass)
                    {
                        out.writeBoolean(required);
                    }

                    Vector vector2 = children;

                    out.writeInt(vector2.size());

                    Enumeration emunc = vector2.elements();

                    while(emunc.hasMoreElements())
                    {
                        out.writeUTF(emunc.nextElement().toString());

                        if(bypass)
                        {
                            return;
                        }
                    }
                }

                if(bypass)
                {
                    NodeWriter.writeNode(getRoot(), out, outText);
                }
            }
            else
            {
                NodeWriter.writeNode(getRoot(), out, outText);
            }
        }

        outText.writeUTF(Labels.ENTRY_1);
        outText.writeUTF(Labels.ENTRY_2);
        outText.writeUTF(Labels.ENTRY_3);
        outText.writeUTF(Labels.ENTRY_4);
        outText.writeUTF(Labels.ENTRY_5);
        outText.writeUTF(Labels.ENTRY_6);
        outText.writeUTF(Labels.ENTRY_7);
        outText.writeUTF(Labels.ENTRY_8);
        outText.writeUTF(Labels.ENTRY_9);
        outText.writeUTF(Labels.ENTRY_10);
    }

    /**
     * @internal
     * Restores a string that is kept in scrambled form.
     */
     private static String decodeString(String s) 
	 {
        char[] buffer = s.toCharArray();
        int lastIndex = buffer.length;
        int index = 0;
        int i;

        while (index < lastIndex)
        {
            char ch = buffer[ index ];
            
            switch(index % 5)
            {
                case 0:
                    i = 112;
                    break;
                    
                case 1:
                    i = 87;
                    break;
                    
                case 2:
                    i = 72;
                    break;
                    
                case 3:
                    i = 57;
                    break;
                    
                default:
                    i = 92;
                    break;
            }
            
            buffer[ index ] = (char)(ch ^ i);

            index++;
        }
        
        return(new String(buffer));
    }
}
