/*
 * Each of the six rows opens the screen at the same index in SCREENS as its id has in ROWS. The
 * first row's text is refreshed from MallApplication.user on every resume.
 */
package com.seldevo.jjhl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.UserBalanceActivity;
import com.seldevo.jjhl.activity.UserCollectActivity;
import com.seldevo.jjhl.activity.UserCouponsActivity;
import com.seldevo.jjhl.activity.UserLoginActivity;
import com.seldevo.jjhl.activity.UserSettingsActivity;
import com.seldevo.jjhl.activity.UserTeamActivity;
import com.seldevo.jjhl.application.MallApplication;

/**
 * 首页"我的": 进入用户的各个界面,需要登录的先登录
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Parallel arrays: ROWS[i] opens SCREENS[i], so a new row must be added to both arrays at the
     * same index.
     */
    private static final int[] ROWS = {R.id.tv_user_center_login, R.id.tv_user_center_balance, R.id.tv_user_center_coupons,
            R.id.tv_user_center_collect, R.id.tv_user_center_team, R.id.tv_user_center_settings};
    private static final Class<?>[] SCREENS = {UserLoginActivity.class, UserBalanceActivity.class, UserCouponsActivity.class,
            UserCollectActivity.class, UserTeamActivity.class, UserSettingsActivity.class};
    private TextView tvUserCenterLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        for (int row : ROWS) {
            view.findViewById(row).setOnClickListener(this);
        }
        // Same view as ROWS[0]; its click listener comes from the loop above.
        tvUserCenterLogin = (TextView) view.findViewById(R.id.tv_user_center_login);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login screen shows the new user name
        // without rebuilding the view.
        tvUserCenterLogin.setText(MallApplication.user == null ? "登录 / 注册" : "" + MallApplication.user.getUserName());
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one index matches. For example, the coupons row is i =
        // 2 and opens UserCouponsActivity when a user is logged in, while the login row opens the
        // login screen either way.
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                // 除设置外都需要先登录
                boolean needLogin = MallApplication.user == null && SCREENS[i] != UserSettingsActivity.class;
                startActivity(new Intent(getActivity(), needLogin ? UserLoginActivity.class : SCREENS[i]));
            }
        }
    }
}
