/*
 * Builds the contact directory screen from parallel hard-coded arrays. onCreateView walks them by
 * index, copies the values at each index into one ContactModel, and hands the resulting list to
 * ContactusAdapter, which shows each model as a RecyclerView row. The arrays are joined only by
 * position, so index i in every array describes the same contact; inserting or removing an entry
 * in one array shifts every later contact out of step with the others. Empty strings and zero
 * image ids mark missing fields, which the adapter hides.
 */
package com.project.srigopinathgaudiyamath.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.project.srigopinathgaudiyamath.R;

import java.util.ArrayList;

public class ContactFragment extends Fragment {

    /**
     * Looked up in the inflated layout on every onCreateView call, so it always points at the
     * current view.
     */
    RecyclerView rvContactus;
    /**
     * Rebuilt from scratch in each onCreateView, so recreating the view does not add the contacts
     * a second time.
     */
    ArrayList<ContactModel> list_contact;
    ContactusAdapter contactusAdapter;

    /**
     * Drawable resource id per contact. The adapter treats 0 as no picture and hides the
     * ImageView, so here only the first two contacts show a picture.
     */
    int image []={R.drawable.mayapurtemple,
            R.drawable.puritemple,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
           0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0};


    /**
     * Email per contact, where "" hides the email line. Only a zero-length string counts as empty,
     * so an entry holding spaces would still be shown.
     */
    String [] email ={
           "",
           "",
            "",
            " contact4@mail.example",
            "",
            "",
            "",
            "",
            "contact9@mail.example",
            "info@studio.example",
            "contact11@mail.example",
            "contact12@mail.example",
            "info@studio.example",
            "contact14@mail.example",
            "contact15@mail.example",
            "contact16@mail.example",
            "contact17@mail.example",
            "contact18@mail.example",
            "contact17@mail.example",
            "contact20@mail.example",
            "",
            "contact22@mail.example",
            "",
            "contact24@mail.example",
            "",
            "contact26@mail.example",
            "contact27@mail.example",
            "contact28@mail.example",
            "contact29@mail.example",
            "contact30@mail.example",

    };

    /**
     * City per contact. Its length sets how many contacts are built, so a new contact must be
     * added at the same position in this array and in every other one.
     */
    String [] city ={
            "Mayapur",
            "Puri",
            "Vrindavan",
            "Lucknow",
            "Lucknow",
            "Bengaluru",
            "New-York",
            "NEW YORK",
            "FLORIDA/MIAMI",
            "CA/ NOVATO",
            "CA/ SONOMA",
            "BIG ISLAND/ HILO",
            "BIG ISLAND/ HONOKAA",
            "HAWAII /HONOLULU",
            "QUEBEC/MONTREAL",
            "BC/ VANCOUVER",
            "COSTA RICA",
            "COSTA RICA",
            "PANAMA",
            "PANAMA",
            "BRAZIL",
            "BOLIVIA",
            "PERU",
            "HOLLAND",
            "TRINDAD & TOBAGO",
            "MELBOURNE",
            "SYDNEY",
            "SINGAPORE",
            "RUSSIA",
            "PARIS",
    };

    /**
     * Address per contact. Multi-line entries are joined with + into one string, so each still
     * takes exactly one slot in the array.
     */
    String [] address={
            "1 Sample Road, Sample Town, India, Pin: 000001",
            "2 Sample Road, Sample Town, India. Postal Code- 000002",
            "3 Sample Road, Sample Town, India. Pin- 000003.",
            "",
            "",
            "",
            "Peter Example\n" +
                    "12 Sample Street.\n" +
                    "Exampletown.\n" +
                    "00000.\n" +
                    "USA",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "Sample Avenue 100, Apt 1,\n" +
                    "Sample Condominium\n" +
                    "Sample District\n" +
                    "00000-000\n" +
                    "Sample City\n" +
                    "Brazil",
            "",
            "Sample Street 100\n" +
                    "Sample District\n" +
                    "Sample City-0000",
            "Hans Jansen.\n" +
                    "Examplelaan 1,\n" +
                    "0000 AA Sample City.\n" +
                    "Holland",
            "",
            "1 Sample St.  Sampletown 0000; Sample City. VIC",
            "",
            "",
            "Russian Federation, Sample City, Sample Street 1-1-1",
            "",
    };


    /**
     * Name per contact; only indices below city.length are ever read.
     */
    String [] name = {
            "Arun Mehta",
            "Vikram Sen",
            "Rohan Iyer",
            "Nikhil Bose",
            "Sameer Rao (Vrindavan and Traveling)",
            "Karan Joshi",
            "Peter Example",
            "Mark Sample",
            "Daniel Doe",
            "Tom Roe & Anna Roe",
            "Tom Roe",
            "Lisa Moe",
            "Anna Roe",
            "Grace Poe",
            "Nora Lane",
            "Owen Hale",
            "Paul Stone",
            "Leo Park",
            "Ian Ford",
            "Ray Cole",
            "Mia Dale and Sam Dale",
            "Carlos Ruiz",
            "Elena Torres Vega",
            "Hans Jansen",
            "",
            " Jack Hill",
            "Ben Ward",
            "Chen Wei",
            "Olga Ivanova",
            "Claire Martin",
            "",
           "",
    };
    /**
     * Phone numbers are kept as display text and never parsed, so each one is shown exactly as
     * written, separators included.
     */
    String [] number = {
            "+91-0000000001, +91-0000000002",
            "+91-0000000003",
            "+91-0000000004",
            "+91 0000000005",
            "+91 0000000006/+91 0000000007",
            "+91 00000 00008",
            "555-0100/ 555-0101/ 555-0102",
           "(555) 555-0103",
           "555-0104",
           "555-0105",
           "555-0106",
           "555-0107",
           "",
           "",
           "555-0108",
           "555-0109",
           "506 00000001",
           "",
           "506 00000001",
           "",
           "55-00-0000-0001",
            "",
            "0000002",
            "+31-00-000-0003",
            "+1-000-0000004",
            "60-000-000005",
           "",
           "+65 00000006",
           "+7 000 000 00 07",
            "",

    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view=  inflater.inflate(R.layout.fragment_contact, container, false);

       rvContactus = view.findViewById(R.id.rvContactus);
        // A fresh list on each call keeps the rows from piling up when the fragment's view is
        // recreated.
        list_contact = new ArrayList<>();
        // Each index i reads position i of all six arrays, and any array shorter than city throws
        // ArrayIndexOutOfBoundsException once i reaches its length. With 30 cities, i runs from 0
        // to 29. For example, i = 1 pairs "Puri" with the second name, number, address and email
        // and with the puritemple image.
        for (int i=0; i<city.length; i++){
            ContactModel contactModel = new ContactModel();
           contactModel.setCity(city[i]);
           contactModel.setAddress(address[i]);
           contactModel.setName(name[i]);
           contactModel.setNumber(number[i]);
           contactModel.setEmail(email[i]);
           contactModel.setDrawable(image[i]);
            list_contact.add(contactModel);
        }

        // A RecyclerView lays out no rows until it has a layout manager, and LinearLayoutManager
        // stacks the rows in a vertical list by default.
        rvContactus.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built only after the list is filled and keeps the same reference. Any
        // later change to list_contact would show only after the adapter is notified.
        contactusAdapter = new ContactusAdapter(list_contact);
        rvContactus.setAdapter(contactusAdapter);

        // The fragment manager attaches this view to container itself, which is why inflate was
        // passed false.
        return view;

    }

}
