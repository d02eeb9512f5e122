/*
 * Holds one object definition and writes it across two streams. The description goes to the
 * auxiliary stream and every other field goes to the main stream, in a fixed order that defines
 * the record's bytes. With ConfigNode.enabled false, the syntax and the default value are each
 * preceded by a presence boolean, so a null one costs one false byte and no reference.
 */
package com.ixravik.diagnostics;

import java.io.DataOutputStream;
import java.io.IOException;

public class MibObjectInfo
{
    public int index;
    public boolean optional;
    public String name;
    public Container2 syntax;
    public Container2 defaultValue;
    public String description;

    public MibObjectInfo()
    {
        this.index = 0;
        this.optional = false;
        this.name = null;
        this.syntax = null;
        this.defaultValue = null;
        this.description = null;
        this.optional = false;
        this.name = null;
    }

    /**
     * name and description go straight to writeUTF, which throws NullPointerException on null. The
     * constructor leaves both null, so they must be set before this is called.
     */
    public void write(final DataOutputStream mainStream, final DataOutputStream auxStream) throws IOException
    {
    	boolean bugfix = ConfigNode.enabled;
        mainStream.writeUTF(this.name);
        mainStream.writeBoolean(this.optional);
        auxStream.writeUTF(this.description);
        mainStream.writeInt(this.index);
        final Container2 syntax = this.syntax;
        if (!bugfix) {
            if (syntax == null) {
                mainStream.writeBoolean(false);
            }
            else {
                mainStream.writeBoolean(true);
                Reference.writeReference(this.syntax, mainStream, auxStream);
            }
        }
        else {
            Reference.writeReference(syntax, mainStream, auxStream);
        }
        final Container2 defaultValue = this.defaultValue;
        if (!bugfix) {
            if (defaultValue == null) {
                mainStream.writeBoolean(false);
                return;
            }
            mainStream.writeBoolean(true);
        }
        Reference.writeReference(defaultValue, mainStream, auxStream);
    }
}
