package app.model;

/**
 * Plain holder for one contact. Values are stored exactly as given, without checks.
 */
public class Contact {
    public String name;
    public String number;
    public String photoUrl;
    public String label;

    public Contact(String nam, String num, String path, String label) {
        this.name = nam;
        this.number = num;
        this.photoUrl = path;
        this.label = label;
    }
}
