package app.listener;

import app.model.Contact;

import com.google.gson.reflect.TypeToken;

import com.ralnelor.blackpink.ui.CustomeListActivity;

import java.util.ArrayList;

// type token for a list of contacts
public class CustomeListTypeToken extends TypeToken<ArrayList<Contact>> {

    /**
     * Holds no state. Only the generic superclass argument carries information.
     */
    public CustomeListTypeToken(CustomeListActivity customeListActivity) {
    }
}
