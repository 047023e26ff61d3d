/*
 * Plain holder of one contact's name, number, photo address and label as public strings;
 * ContactAdapter reads name, number and photoUrl for each row.
 */
package app.model;

public class Contact {
    public String name;
    public String number;
    public String photoUrl;
    public String label;

    public Contact(String name, String number, String photoUrl, String label) {
        this.name = name;
        this.number = number;
        this.photoUrl = photoUrl;
        this.label = label;
    }
}
