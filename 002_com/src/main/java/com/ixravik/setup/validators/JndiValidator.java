/*
 * Validates the JNDI setup form by first requiring dbType and jndiURL, then proving the named data
 * source works. It lists the bindings under java:comp/env, refuses names with a scheme other than
 * java, looks the name up, and opens and closes one connection. Naming and SQL failures become
 * global errors with distinct codes.
 */
package com.ixravik.setup.validators;

import com.ixravik.setup.commands.JndiSetupCommand;

import java.sql.SQLException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

/**
 * Validates values used to build JNDI Datasources
 */
public class JndiValidator implements Validator {
    /**
     * Cached class of JndiSetupCommand.
     */
    static Class jndiSetupCommandClass;

    /**
     * 
     * @see com.ixravik.setup.commands.JndiSetupCommand
     * @see org.springframework.validation.Validator#supports(java.lang.Class)
     */
    public boolean supports(Class clazz) {

        // Lazily loads and caches the command class; if it cannot be loaded, the field stays null
        // and the check returns false.
        return clazz.equals(jndiSetupCommandClass == null
                && (jndiSetupCommandClass = classForName("com.ixravik.setup.commands.JndiSetupCommand", false)) == null ? jndiSetupCommandClass
                : jndiSetupCommandClass);
    }

    public void validate(Object obj, Errors e) {

        String emptyCode = "setupErrors.emptyJNDIField";
        String emptyMessage = "This value must not be empty";

        JndiSetupCommand jndiCommand = (JndiSetupCommand) obj;

        ValidationUtils.rejectIfEmpty(e, "dbType", emptyCode, emptyMessage);
        ValidationUtils.rejectIfEmpty(e, "jndiURL", emptyCode, emptyMessage);

        // No lookup is attempted while either required field is empty.
        if (e.hasErrors()) {
            return;
        }
        /*
         *  Print the bindings under java:comp/env, then look up the
         *  data source and try to open a connection to it.
         */
        try {
            Context initCtx = new InitialContext();

            // If java:comp/env cannot be listed, the NamingException skips the lookup and is
            // reported as an unsuccessful lookup.
            NamingEnumeration names = initCtx.listBindings("java:comp/env");
            while (names.hasMoreElements()) {
                Binding bound = (Binding) names.next();
                System.out.println("Name: " + bound);
            }
            String jndiName = jndiCommand.getJndiURL();
            if (hasNonJavaScheme(jndiName)) {
                throw new InvalidNameException(
                        "Only names in the java: namespace or the container's default context are supported: "
                                + jndiName);
            }
            DataSource ds = (DataSource) initCtx.lookup(jndiName);
            // Opening and closing one connection proves the data source can connect; a failure
            // surfaces as SQLException.
            ds.getConnection().close();
        } catch (NamingException ne) {
            String errMessage = "JNDI Lookup unsuccessful. Message: '"
                    + ne.getLocalizedMessage() + '\'';
            e.reject("setupError.JNDIURLNotFound", errMessage);
        } catch (SQLException se) {
            String errMessage = "JNDI Datasource found, but the connection was refused. Message: '"
                    + se.getLocalizedMessage() + '\'';
            e.reject("setupError.JNDISQLConnectionFailure", errMessage);
        }

    }

    private static boolean hasNonJavaScheme(String name) {
        int colon = name.indexOf(':');
        int slash = name.indexOf('/');
        if (colon > 0 && (slash == -1 || colon < slash)) {
            return !"java".equalsIgnoreCase(name.substring(0, colon));
        }
        return false;
    }

    static Class classForName(String p0, boolean p1) {
        try {
            return Class.forName(p0);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
