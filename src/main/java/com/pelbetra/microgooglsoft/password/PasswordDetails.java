/*
 * Holds the five text fields of one stored password entry as a plain Java-serializable bean, with
 * a no-argument constructor and a getter and setter for each field. Every field stays null until
 * it is set. When an entry is edited, ActionClickListener fills these fields from trimmed form
 * input and then wraps the object in a new SecureElement.
 */
package com.pelbetra.microgooglsoft.password;

import java.io.Serializable;

/**
 * The detail of a password element: label, link, password, user name or e-mail (service) and
 * notes. Stored inside SecureElement's data column.
 */
public class PasswordDetails implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read objects written by compatible versions
     * of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ActionClickListener stores the label input here, so this field holds the entry's label.
     */
    private String username;
    private String link;
    private String password;
    private String service;
    private String notes;

    public PasswordDetails() {
    }

    public PasswordDetails(String username, String link, String password, String service, String notes) {
        this.username = username;
        this.link = link;
        this.password = password;
        this.service = service;
        this.notes = notes;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
