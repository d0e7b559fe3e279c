/*
 * Shows a one-line dialog made of the Remove string and a member name. Tapping its layout passes
 * the stored position to removeMember on the supplied callback, then dismisses the dialog.
 */
package com.telrevex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.utils.Utilities;

/**
 * Dialog offering to remove a member
 */
public class RemoveMemberCustomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private MemberHandlerBridgeInterface mMemberHandlerBridgeInterface;
    private String mMemberName;
    /**
     * Handed back unchanged to removeMember; nothing else reads it.
     */
    private int mPosition;


    private LinearLayout llCustomDialogLayout;
    private TextView tvRemove;

    public RemoveMemberCustomDialog(Context context, String memberName,int position, MemberHandlerBridgeInterface memberHandlerBridgeInterface) {
        super(context);
        this.mContext = context;
        this.mMemberName = memberName;
        this.mMemberHandlerBridgeInterface = memberHandlerBridgeInterface;
        this.mPosition=position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.remove_member_alert_dialog_custom_layout);

        tvRemove = (TextView) findViewById(R.id.tvRemoveMember);

        // Needs tvRemove to be found first, since it sets the typeface and text on it.
        manipulateDialogUI();

        llCustomDialogLayout = (LinearLayout) findViewById(R.id.llCustomDialogLayout);


        llCustomDialogLayout.setOnClickListener(this);

    }

    /**
     * Callback the owner implements to carry out the removal for the given position.
     */
    public interface MemberHandlerBridgeInterface {
        void removeMember(int position);
    }

    private void manipulateDialogUI() {

        // Casts the context to Activity, so the dialog must be created with an Activity.
        Utilities.setTypeface(tvRemove, this.mContext.getResources().getString(R.string.Lato_Regular),(Activity)mContext);

        // Joins the string resource, a space and the name, for example "Remove Sam".
        String temp = this.mContext.getResources().getString(R.string.Remove) +" "+mMemberName;
        tvRemove.setText(temp);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog layout has this listener, so this is the single path that triggers
        // removal.
        if (v.getId() == R.id.llCustomDialogLayout) {
            mMemberHandlerBridgeInterface.removeMember(mPosition);
            dismiss();
        }
    }



}
