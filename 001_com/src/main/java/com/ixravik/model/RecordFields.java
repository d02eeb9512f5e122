/*
 * Plain record of seven public String fields, all set to null on construction; each construction
 * also increments IntegerConstants.initCounter when TypedValue.count is nonzero.
 */
package com.ixravik.model;

import com.ixravik.message.TypedValue;

public class RecordFields {

    public String name, description, category, owner, version, license, source;

    public RecordFields() {
        int constInit = IntegerConstants.initCounter;
        name = null;
        description = null;
        category = null;
        owner = null;
        version = null;
        license = null;
        source = null;
        if (TypedValue.count != 0) {
            IntegerConstants.initCounter = constInit + 1;
        }
    }

}
