/*
 * Inflates the login layout once and exposes its views as final fields, so callers use
 * binding.getRoot() as the content view and reach the phone, code and agreement views without
 * lookups of their own.
 */
package com.evlevel.pethosting.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evlevel.pethosting.R;

/**
 * View binding of layout/activity_login.xml, written by hand as the Android Gradle plugin would
 * generate it: one field per view with an id.
 */
public final class ActivityLoginBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final EditText editTextPhone;
    public final EditText editTextVericodepassword;
    public final TextView textViewGetcode;
    public final Button buttonLogin;
    public final ImageButton buttonAgree;
    public final TextView textViewAgreement;
    public final TextView textViewPrivacy;

    /**
     * Each lookup searches the inflated tree by id, so a view missing from the layout leaves its
     * field null.
     */
    private ActivityLoginBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        coordinator = rootView.findViewById(R.id.coordinator);
        editTextPhone = rootView.findViewById(R.id.editText_phone);
        editTextVericodepassword = rootView.findViewById(R.id.editText_vericodepassword);
        textViewGetcode = rootView.findViewById(R.id.textView_getcode);
        buttonLogin = rootView.findViewById(R.id.button_login);
        buttonAgree = rootView.findViewById(R.id.button_agree);
        textViewAgreement = rootView.findViewById(R.id.textView_agreement);
        textViewPrivacy = rootView.findViewById(R.id.textView_privacy);
    }

    /**
     * Returns the same tree whose children fill the public fields.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached root, and the cast requires the
        // layout's top element to be a CoordinatorLayout.
        return new ActivityLoginBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
