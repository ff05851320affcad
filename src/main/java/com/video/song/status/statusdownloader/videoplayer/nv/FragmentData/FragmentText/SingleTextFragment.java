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

    /**
     * Stored with putSerializable but read with getString under the same key. A String is
     * Serializable, so the same value comes back.
     */
    public static SingleTextFragment newInstance(String str) {
        SingleTextFragment singleQuotesFragment = new SingleTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("section_number", str);
        singleQuotesFragment.setArguments(bundle);
        return singleQuotesFragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The arguments come only from newInstance. With the bare constructor, getArguments()
        // returns null here.
        View inflate = layoutInflater.inflate(R.layout.item_fragment_text, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.txtSMS)).setText(getArguments().getString("section_number"));
        return inflate;
    }
}
