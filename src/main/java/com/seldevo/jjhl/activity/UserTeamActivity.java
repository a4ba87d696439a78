/*
 * Shows an expandable list built from fixed placeholder strings: two groups, each with the same
 * three child rows. initData fills the lists before building UserTeamAdapter, because the adapter
 * is created with them.
 */
package com.seldevo.jjhl.activity;

import android.widget.ExpandableListView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.adapter.UserTeamAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserTeamActivity extends BaseActivity {
    private ExpandableListView expandableListView;
    private List<List<String>> childArray;
    private List<String> groupArray;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_expandable_team);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.lab_user_team);
    }


    @Override
    protected void initData() {
        // 初始化数据
        initListData();
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // A null indicator removes the default expand arrow shown on group rows.
        expandableListView.setGroupIndicator(null);
        // 给ExpandableListView设置适配器
        expandableListView.setAdapter(new UserTeamAdapter(UserTeamActivity.this, groupArray, childArray));
    }

    /**
     * 初始化数据
     */
    private void initListData() {
        // 初始化组列表
        groupArray = new ArrayList<String>();
        // 初始化子列表
        childArray = new ArrayList<List<String>>();

        groupArray.add("第一行");
        groupArray.add("第二行");
        // 添加第一行的所有条目
        List<String> tempArray = new ArrayList<String>();
        tempArray.add("第一条");
        tempArray.add("第二条");
        tempArray.add("第三条");
        // 将组条目的所有子条目添加都该组下
        for (int i = 0; i < groupArray.size(); i++) {
            // The same tempArray instance is added once per group, so a change to one group's
            // children shows under both.
            childArray.add(tempArray);
        }
    }
}
