package com.telrevex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that gets the first chance to handle the back key. Once started it registers itself
 * with the hosting activity, which asks the last registered fragment in its onBackPressed.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandlerInterface backHandlerInterface;

    public abstract String getTagText();

    /**
     * @return true if the back press was consumed
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandlerInterface)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            backHandlerInterface = (BackHandlerInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mark this fragment as the one to receive the back press
        backHandlerInterface.setSelectedFragment(this);
    }

    public interface BackHandlerInterface {
        void setSelectedFragment(BackHandledFragment backHandledFragment);
    }
}
