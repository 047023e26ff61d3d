/*
 * ListView adapter that turns each Contact in contacts into a row from custom_item_layout: name
 * and number go into two text views, and Glide loads photoUrl into a round CircleImageView.
 * getCount reads the list's size on every call, so the adapter works on the list passed in rather
 * than on a snapshot of it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Contact;

import com.bumptech.glide.Glide;

import com.ralnelor.blackpink.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<Contact> contacts;

    public ContactAdapter(Activity activity, ArrayList contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Contact, so callers read contacts
        // themselves.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * position indexes contacts directly, so it must be in 0..getCount()-1.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with no parent; convertView is not reused.
        View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_item_layout, null);
        TextView nameText = itemView.findViewById(R.id.name_item);
        TextView numberText = itemView.findViewById(R.id.number_item);

        // load the contact photo into the round image view
        Glide.with(activity).load(this.contacts.get(position).photoUrl).into((CircleImageView) itemView.findViewById(R.id.propic));
        nameText.setText(this.contacts.get(position).name);
        numberText.setText(this.contacts.get(position).number);
        return itemView;
    }
  }
