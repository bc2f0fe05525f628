/*
 * Stand-in for UMeng's community UI (com.umeng.comm.ui.fragments.CommunityMainFragment), which no
 * registry here serves: a plain feed screen that names the logged-in user, under a back button.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

public class CommunityMainFragment extends Fragment {

    private int backButtonVisibility = View.VISIBLE;

    public void setBackButtonVisibility(int visibility) {
        backButtonVisibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(getActivity());
        back.setText("返回");
        back.setVisibility(backButtonVisibility);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        layout.addView(back);
        TextView feed = new TextView(getActivity());
        CommUser user = CommConfig.getConfig().loginedUser;
        feed.setText(user == null ? "友盟社区" : "友盟社区：" + user.name);
        layout.addView(feed);
        return layout;
    }
}
