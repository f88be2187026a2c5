/*
 * Turns a list of ContactModel into RecyclerView rows. onCreateViewHolder inflates one row layout
 * and caches its views in an ItemViewHolder, and onBindViewHolder fills those cached views from
 * the model at the given position. Each field is shown only when it has content, so an empty
 * string or a zero drawable id hides the matching view.
 */
package com.project.srigopinathgaudiyamath.contact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContactusAdapter extends RecyclerView.Adapter<ContactusAdapter.ItemViewHolder> {
    /**
     * Holds the caller's list instance, which getItemCount sizes directly, so the list must not
     * change without notifying the adapter.
     */
    ArrayList<ContactModel> list_contact;

    public ContactusAdapter(ArrayList<ContactModel> list_contact){
        this.list_contact = list_contact;
    }

    @NonNull
    @Override
    public ContactusAdapter.ItemViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact_us, parent, false);
        return new ItemViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ContactusAdapter.ItemViewHolder holder, int position)
    {
        // Visibility is set in both branches because holders are recycled. Without this, a view
        // hidden for one contact would stay hidden when the holder is reused for a contact that
        // has that field. A null city would make isEmpty throw.
        if (list_contact.get(position).getCity().isEmpty()){
            holder.tvCity.setVisibility(View.GONE);
        }else {
            holder.tvCity.setText(list_contact.get(position).getCity());
            holder.tvCity.setVisibility(View.VISIBLE);
        }

        if (list_contact.get(position).getName().isEmpty()){
            holder.tvName.setVisibility(View.GONE);
        }else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(list_contact.get(position).getName());}


        if (list_contact.get(position).getAddress().isEmpty()){
            holder.tvAddress.setVisibility(View.GONE);
        }else {holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(list_contact.get(position).getAddress());}

        if (list_contact.get(position).getNumber().isEmpty()){
            holder.tvNumber.setVisibility(View.GONE);
        }else {holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(list_contact.get(position).getNumber());}

        // Any id other than 0 is handed to Picasso, which loads that drawable resource into the
        // ImageView.
        if (list_contact.get(position).getDrawable()==0){
            holder.ivTemple.setVisibility(View.GONE);
        }else {holder.ivTemple.setVisibility(View.VISIBLE);

            Picasso.get().load(list_contact.get(position).getDrawable()).into(holder.ivTemple);
        }


        if(list_contact.get(position).getEmail().isEmpty()){
            holder.tvEmail.setVisibility(View.GONE);
        } else {holder.tvEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText(list_contact.get(position).getEmail());
        }

    }

    @Override
    public int getItemCount() {
        return  list_contact.size();
    }

    /**
     * Finds each row view once per holder, so binding never searches the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public ItemViewHolder( @NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            ivTemple = itemView.findViewById(R.id.ivTemple);
            tvEmail = itemView.findViewById(R.id.tvEmail);
        }
        TextView tvName, tvNumber, tvAddress, tvCity, tvEmail;
        ImageView ivTemple;

    }
}
