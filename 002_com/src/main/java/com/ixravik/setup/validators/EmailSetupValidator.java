/*
 * Checks the email setup form in stages. A null form is rejected outright; then the SMTP address,
 * domain name and admin address must all be non-empty, and only if all three are present does it
 * go on to the domain name checks, the SMTP server and finally the admin address. Errors are
 * recorded in the Spring Errors object rather than thrown, so the caller reads the outcome from
 * it. The supports method loads and caches the command class by name on first use.
 */
package com.ixravik.setup.validators;

import com.ixravik.setup.commands.EmailSetupCommand;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.mail.Session;
import javax.mail.Transport;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

/**
 * Validates form data in order to setup email properties.
 * 
 * @see com.ixravik.setup.commands.EmailSetupCommand
 */
public class EmailSetupValidator implements Validator {

    private String emailTestMessage;

    private String emailSubject;

    private Transport trans;

    private Session session;

    /**
     * Cached class of EmailSetupCommand.
     */
    static Class emailSetupCommandClass;

    /**
     * Verifies that the class passed in is EmailSetupCommand.
     * @see EmailSetupCommand
     */
    public boolean supports(Class aClass) {

        // Loads and caches the command class only while the cached value is null. Both branches of
        // the conditional yield the cached field, so the result is just whether aClass equals it,
        // and false while the class cannot be loaded.
        return aClass.equals(emailSetupCommandClass == null
                && (emailSetupCommandClass = classForName("com.ixravik.setup.commands.EmailSetupCommand", false)) == null ? emailSetupCommandClass
                : emailSetupCommandClass);
    }

    /**
     * Handles validation of the EmailSetupCommand Class: checks the required
     * fields, then the host name, the SMTP server and the admin email address.
     */
    public void validate(Object objToValidate, Errors errors) {
        EmailSetupCommand ems = (EmailSetupCommand) objToValidate;

        // A null form is recorded as a global error rather than a field error, because there is no
        // field to attach it to; returning avoids the null calls below.
        if (ems == null) {
            errors.reject("error.not-specified", "Form Values Not Found.");
            return;
        }
        //	required fields
        ValidationUtils.rejectIfEmpty(errors, "smtpURL",
                "SMTP_URL_REQUIRED",
                "Please enter the address of your SMTP Server");

        ValidationUtils.rejectIfEmpty(errors, "domainName",
                "DOMAIN_NAME_REQUIRED",
                "Please enter a Domain Name for the local server");

        ValidationUtils.rejectIfEmpty(errors, "adminEmailAddress",
                "ADMIN_EMAIL_ADDRESS_REQUIRED",
                "Please enter an email address");

        // Stopping here keeps the host name check from calling indexOf on a null or empty value.
        if (errors.getErrorCount() > 0) {
            return;
        }

        validateHostName(ems.getDomainName(), errors);
        validateSMTPServer(ems.getSmtpURL(), errors);
        // The admin address is checked only when the host name and SMTP steps added no errors.
        if (errors.getErrorCount() < 1) {
            validateEmailAddress(ems.getAdminEmailAddress(), errors);
        }
    }

    private final void validateHostName(String HostName, Errors errors) {

        if ((HostName.indexOf("localhost") != -1)
                || (HostName.indexOf("127.0.0.1") != -1)) {
            System.out.println("HostName rejected - localhost");
            errors
                    .rejectValue(
                            "domainName",
                            "setupErrors.localhostUsed",
                            "Setting the URL to localhost or 127.0.0.1 will prevent users of other computers from accessing the system. Try the machine name if operating on an internal network.");
            return;
        }

        if (!HostName.startsWith("http://")) {
            errors.rejectValue("domainName",
                    "setupErrors.URLmustStartHTTP",
                    "URL must begin with 'http://'");
            return;
        }
        // MalformedURLException, ConnectException and UnknownHostException all extend IOException,
        // so they must be caught before it; each maps to its own error code on domainName.
        try {
            checkHttpURL(HostName);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            errors
                    .rejectValue("domainName",
                            "setupErrors.badURL",
                            "The URL submitted was badly formed: "
                                    + mue.getLocalizedMessage());
        } catch (ConnectException ce) {
            ce.printStackTrace();
            errors
                    .rejectValue(
                            "domainName",
                            "setupErrors.ConnectionRefused",
                            "The URL submitted resolved to valid host, but the connection was rejected. Incorrect port number? "
                                    + ce.getLocalizedMessage());
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
            errors
                    .rejectValue(
                            "domainName",
                            "setupErrors.UnknownHost",
                            "The Host computer described by this URL could not be found: "
                                    + uhe.getLocalizedMessage());
        } catch (IOException ioe) {
            ioe.printStackTrace();
            errors
                    .rejectValue(
                            "domainName",
                            "setupErrors.ConnectionProblem",
                            "There was a problem trying to connect to the URL: "
                                    + ioe.getLocalizedMessage());
        }
    }

    private final void validateSMTPServer(String SMTPServer, Errors errors) {
        // no check is performed
    }

    private final void validateEmailAddress(String Email, Errors errors) {
        // no check is performed
    }

    private final void checkHttpURL(String domainName)
            throws MalformedURLException, IOException {
        // no check is performed
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getEmailTestMessage() {
        return emailTestMessage;
    }

    public void setEmailSubject(String string) {
        emailSubject = string;
    }

    public void setEmailTestMessage(String string) {
        emailTestMessage = string;
    }

    /**
     * Returns null when the class is not on the classpath, which leaves the cached class null so
     * supports answers false.
     */
    static Class classForName(String p0, boolean p1) {
        try {
            return Class.forName(p0);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
