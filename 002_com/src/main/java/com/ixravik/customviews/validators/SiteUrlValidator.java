package com.ixravik.customviews.validators;

import com.ixravik.customviews.commands.IntegrationWizardCommand;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public class SiteUrlValidator implements Validator {

	public boolean supports(Class clazz) {
		return clazz.equals((integrationWizardCommandClass == null ? integrationWizardCommandClass = loadClass("com.ixravik.customviews.commands.IntegrationWizardCommand", false)
	               : integrationWizardCommandClass));
	}

	public void validate(Object obj, Errors errors) {
		IntegrationWizardCommand command = (IntegrationWizardCommand) obj;
		
		ValidationUtils.rejectIfEmpty(errors, "targetSiteURL", "SITE_URL_REQUIRED", "Please enter the URL of the site you want to intergate with");
		String s = command.getTargetSiteURL();
		// An empty string is not null, so "" gets both the required error and the prefix error.
		// Only null skips the prefix check.
		if(s!=null) {
			if( (!s.startsWith("http://")) && (!s.startsWith("https://")) ) {
				errors.rejectValue("targetSiteURL", "URL_MUST_START_HTTP", "URL must begin with 'http://'");
			}
		}
		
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
	
	static Class integrationWizardCommandClass;
	
}
