/*
 * Shows a list of Contact records in a RecyclerView, one inflated contact row per item, filling
 * five text fields from the contact's getters. The list and the click listener are kept as passed
 * in. A tap on a row goes to the listener as the fixed code 400 plus that contact's mobile number.
 */
package com.pelsato.noticeboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.fragment.InfoListFragment;
import com.pelsato.noticeboard.model.Contact;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Held as passed in and never copied or changed here; a null list counts as zero rows.
     */
    private final List<Contact> contacts;
    private final InfoListFragment.OnInfoListInteractionListener callback;

    public ContactAdapter(List<Contact> items, InfoListFragment.OnInfoListInteractionListener dataListener) {
        contacts = items;
        callback = dataListener;
    }

    /**
     * With a null callback a tap does nothing; otherwise the listener gets code 400 and the mobile
     * number, not the whole contact.
     */
    private void onItemClick(Contact item, View view){
        if(callback != null){
            callback.onItemChosen(400, item.getMobilePhone());
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        Contact contact = contacts.get(position);

        holder.officeNameView.setText(contact.getOffice());
        holder.emailView.setText(contact.getEmail());
        holder.mobileView.setText(contact.getMobilePhone());
        holder.telephoneView.setText(contact.getTelephone());
        holder.whatsappView.setText(contact.getWhatsapp());
        // Set again on every bind so a recycled row reports the contact it shows now, not one it
        // showed before.
        holder.rootView.setOnClickListener(v -> onItemClick(contact, v));

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_layout, parent, false);

        return new ContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding only has to set text.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView officeNameView;
        final TextView emailView;
        final TextView telephoneView;
        final TextView mobileView;
        final TextView whatsappView;
        final View rootView;

        ContactViewHolder(View view) {
            super(view);
            rootView = view;
            officeNameView = view.findViewById(R.id.office_name);
            emailView = view.findViewById(R.id.email);
            telephoneView = view.findViewById(R.id.telephone);
            mobileView = view.findViewById(R.id.mobile_phone);
            whatsappView = view.findViewById(R.id.whatsapp);

        }
    }
}
