/*
 * Checks a RequestCommand's title and description against configurable maximum lengths, reporting
 * error.too-high with the limit as the message argument. A null command is reported as a missing
 * title instead. The limits are plain bean properties with int defaults of 0, so until the setters
 * are called, any non-empty title or description is rejected.
 */
package com.ixravik.customviews.validators;

import com.ixravik.customviews.commands.RequestCommand;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class RequestValidator
    implements Validator
{

    public boolean supports(Class clazz)
    {
        return clazz.equals((requestCommandClass == null) ? (requestCommandClass = loadClass("com.ixravik.customviews.commands.RequestCommand", false)) : requestCommandClass);
    }

    public void validate(Object object, Errors errors)
    {
        RequestCommand requestCommand = (RequestCommand)object;
        // With no command there is nothing to measure, so only a title error is recorded and
        // neither length check runs.
        if(requestCommand == null)
        {
            errors.rejectValue("title", "error.not-specified", null, "Value required.");
        } else
        {
            // Both getTitle() and getDescription() must be non-null here, because length() is
            // called on them directly. Example: maxTitleSize 50 and a 51-character title gives
            // error.too-high with argument 50, while exactly 50 characters passes.
            if(requestCommand.getTitle().length() > maxTitleSize)
                errors.rejectValue("title", "error.too-high", new Object[] {
                    new Integer(maxTitleSize)
                }, "Value too high.");
            if(requestCommand.getDescription().length() > maxDescriptionSize)
                errors.rejectValue("description", "error.too-high", new Object[] {
                    new Integer(maxDescriptionSize)
                }, "Value too high.");
        }
    }

    public int getMaxDescriptionSize()
    {
        return maxDescriptionSize;
    }

    public int getMaxTitleSize()
    {
        return maxTitleSize;
    }

    public void setMaxDescriptionSize(int i)
    {
        maxDescriptionSize = i;
    }

    public void setMaxTitleSize(int i)
    {
        maxTitleSize = i;
    }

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

    /**
     * Both limits count characters, and a field passes when its length is at most the limit.
     */
    private int maxTitleSize;
    private int maxDescriptionSize;
    static Class requestCommandClass;
}
