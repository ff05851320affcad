/*
 * Shows one text status: newInstance stores the string in the fragment's arguments, and
 * onCreateView puts it into the txtSMS TextView of the inflated item layout.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.song.status.statusdownloader.videoplayer.nv.R;

public class SingleTextFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    public SingleTextFragment() {
    }

    public static SingleTextFragment newInstance(String text) {
        SingleTextFragment fragment = new SingleTextFragment();
        Bundle bundle = new Bundle();
        // The text is stored with putSerializable and read back with getString under the same key.
        // That works because the value stored is the String itself.
        bundle.putSerializable(ARG_SECTION_NUMBER, text);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Assumes the fragment was created through newInstance; getArguments() is dereferenced without
     * a null check.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.item_fragment_text, viewGroup, false);
        ((TextView) view.findViewById(R.id.txtSMS)).setText(getArguments().getString(ARG_SECTION_NUMBER));
        return view;
    }
}
