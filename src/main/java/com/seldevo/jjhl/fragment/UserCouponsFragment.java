package com.seldevo.jjhl.fragment;
// SKELETON: to be replaced
import android.support.v4.app.Fragment;
public class UserCouponsFragment extends Fragment {
}
