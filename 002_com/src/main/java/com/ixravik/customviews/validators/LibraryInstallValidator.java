/*
 * Validates a LibraryInstallCommand bound from a form. It first rejects an empty remoteName or
 * url, then rejects any url that is not made only of letters and digits. supports() accepts only
 * that exact command class, which is looked up by name on first use and cached in a static field.
 */
package com.ixravik.customviews.validators;

import com.ixravik.customviews.commands.LibraryInstallCommand;

import org.apache.commons.lang.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public class LibraryInstallValidator implements Validator
{
    public boolean supports(Class clazz)
    {
        // The class is resolved on the first call and stored. If loading fails, the field stays
        // null, the lookup is retried on the next call, and equals(null) returns false.
        return clazz.equals((libraryInstallCommandClass == null) ? (libraryInstallCommandClass = loadClass("com.ixravik.customviews.commands.LibraryInstallCommand", false)) : libraryInstallCommandClass);
    }

    public void validate(Object object, Errors errors)
    {
        ValidationUtils.rejectIfEmpty(errors, "remoteName", "noName", "Custom View name not set");
        ValidationUtils.rejectIfEmpty(errors, "url", "urlNotSet", "URL at which to install the Custom View not set");
        LibraryInstallCommand command = (LibraryInstallCommand)object;
        String url = command.getUrl();
        // A null url fails isAlphanumeric, so the || short-circuits before indexOf can be called
        // on null.
        if(!StringUtils.isAlphanumeric(url) || url.indexOf(" ") != -1)
            errors.rejectValue("url", "notAlph", "URL must contain only letters or numbers, with no spaces");
    }

    /**
     * The flag argument is ignored. A missing class yields null instead of an exception.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            return null;
        }
    }

    static Class libraryInstallCommandClass;
}
