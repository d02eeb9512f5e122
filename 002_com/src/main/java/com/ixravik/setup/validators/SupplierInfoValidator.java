package com.ixravik.setup.validators;

import com.ixravik.setup.commands.SupplierInfoCommand;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.lang.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

/**
 * Validates the supplier setup form: the required fields, matching passwords and the email address
 * format.
 */
public class SupplierInfoValidator implements Validator {

    /**
     * This string is used as code and default message in all empty checks.
     */
    private String emptyErrorMessage;

    /**
     * Cached class of SupplierInfoCommand.
     */
    static Class supplierInfoCommandClass;

    /**
     * Checks that the class passed in is SupplierInfoCommand, as the
     * Validator Interface requires.
     */
    public boolean supports(Class clazz) {
        // The command class is looked up by name and cached. A failed lookup leaves the cache
        // null, so this returns false and the lookup is retried.
        return clazz.equals(supplierInfoCommandClass == null
                && (supplierInfoCommandClass = classForName("com.ixravik.setup.commands.SupplierInfoCommand", false)) == null ? supplierInfoCommandClass
                : supplierInfoCommandClass);
    }

    public void validate(Object obj, Errors e) {

        SupplierInfoCommand supInfo = (SupplierInfoCommand) obj;

        //check if fields are empty (and rather than duplicating string, pass
        // it in as Spring's validation does)
        ValidationUtils.rejectIfEmpty(e, "email_address", emptyErrorMessage,
                emptyErrorMessage);
        ValidationUtils.rejectIfEmpty(e, "fullname", emptyErrorMessage,
                emptyErrorMessage);
        ValidationUtils.rejectIfEmpty(e, "org_name", emptyErrorMessage,
                emptyErrorMessage);
        ValidationUtils.rejectIfEmpty(e, "password", emptyErrorMessage,
                emptyErrorMessage);
        ValidationUtils.rejectIfEmpty(e, "username", emptyErrorMessage,
                emptyErrorMessage);
        if (e.hasErrors())
            return;

        // checks the password
        if (!supInfo.getPassword().equals(supInfo.getPassword2()))
            e.rejectValue("password2", "setupErrors.nonMatchingPassword",
                    "Passwords must match");

        // the following lines check for email address format correctness.
        int emailLength = supInfo.getEmail_address().length();
        // An empty address is already reported by rejectIfEmpty, so it is not parsed again to give
        // a second error.
        if (emailLength > 0) {
            try {
                // The constructor's parse and validate() can each throw AddressException. Either
                // one is reported against email_address with the parser's message appended.
                InternetAddress email = new InternetAddress(supInfo.getEmail_address());
                email.validate();
            } catch (AddressException ae) {
                String addressError = "Please enter a valid email address: ";
                e.rejectValue("email_address",
                        "setupErrors.InvalidEmailAddress", addressError
                                + ae.getLocalizedMessage());
            }
        }
    }

    private final void isAlphaNumeric(Errors errors, String toCheck,
            String fieldName) {
        // StringUtils.isAlphanumeric accepts only letters and digits. It returns false for null
        // and true for an empty string.
        if (!StringUtils.isAlphanumeric(toCheck)) {
            errors
                    .rejectValue(fieldName,
                            "setupErrors.NotAlpha",
                            "Value must consist of only alphabetic characters");
        }
    }

    /**
     * @return Returns the emptyErrorMessage.
     */
    public String getEmptyErrorMessage() {
        return emptyErrorMessage;
    }

    /**
     * @param emptyErrorMessage
     *            The emptyErrorMessage to set.
     */
    public void setEmptyErrorMessage(String emptyErrorMessage) {
        // Set this before validate() runs. The value is used as both the error code and the
        // default message in every empty-field check.
        this.emptyErrorMessage = emptyErrorMessage;
    }

    /**
     * The boolean argument is ignored. A missing class gives null instead of an exception.
     */
    static Class classForName(String p0, boolean p1) {
        try {
            return Class.forName(p0);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
