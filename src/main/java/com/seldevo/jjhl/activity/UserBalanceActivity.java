/*
 * Shows the user's balance in a list header and a paged list of balance change records, with
 * buttons to recharge, withdraw and set a pay password. Pages are requested through
 * getUserBalanceRecord using currentPageNum: onResume and onRefresh set it to 1, onLoadMore
 * increments it, and a failed later page steps it back. A reply for page 1 clears the list before
 * appending, so a refresh replaces the records while later pages add to them. The latest balance
 * is kept in balanceMoney and passed, formatted, to the recharge and withdraw screens.
 */
package com.seldevo.jjhl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseListActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.integral.bean.vo.BalanceUpdateRecord;
import com.seldevo.jjhl.bean.user.bean.vo.UserBalanceRecordVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;
import com.seldevo.jjhl.view.MyTitleView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class UserBalanceActivity extends BaseListActivity implements View.OnClickListener {
    private View headerView;
    private TextView tv_user_balance;
    private Button btn_balance_recharge, btn_withdraw_deposit;

    private BalanceUpdateRecord balanceUpdateRecord;
    /**
     * This is the one-based page index sent as pageNum. The request, reply and paging handlers all
     * share it.
     */
    private int currentPageNum = 1;
    private Bundle bundle;
    /**
     * Holds the last balance read from the server. It stays 0 until a reply carries a user money
     * value.
     */
    private double balanceMoney = 0;
    /**
     * The pattern 0.00 prints two decimals and at least one integer digit, e.g. 12.5 becomes
     * "12.50" and 0.3 becomes "0.30".
     */
    private DecimalFormat decimalFormatTwo = new DecimalFormat("0.00");


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_balance);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page and drops the records already
        // shown.
        currentPageNum = 1;
        super.onRefresh();// 从第一页重新加载,可以再加载更多
        if (currentPageNum == 1) {
            data.clear();
        }
        reLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = inflate(R.layout.layout_user_balance_header, recyclerView, false);
        tv_user_balance = (TextView) headerView.findViewById(R.id.tv_user_balance);
        btn_balance_recharge = (Button) headerView.findViewById(R.id.btn_balance_recharge);
        btn_withdraw_deposit = (Button) headerView.findViewById(R.id.btn_withdraw_deposit);
        btn_balance_recharge.setVisibility(View.VISIBLE);
        btn_balance_recharge.setOnClickListener(this);
        btn_withdraw_deposit.setVisibility(View.VISIBLE);
        btn_withdraw_deposit.setOnClickListener(this);
        setTitleMode(MyTitleView.TitleMode.EDITABLE);
        setTitleText(R.string.lab_my_balance);
        setEditButtonText("设置密码");
        // The title's edit button is the entry to the pay password settings. It only opens them
        // when isLogin() passes.
        setEditButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                startActivity(SettingPayPasswordActivity.class);
                }
            }
        });

        // The balance header with the recharge and withdraw buttons is attached above the record
        // list.
        setNormalHeader(headerView);

    }

    @Override
    protected boolean isEnableEmptyView() {
        return false;
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_USER_BALANCE_RECORD:
                if (currentPageNum == 1) {
                    data.clear();
                }
                balanceUpdateRecord = (BalanceUpdateRecord) success.getResultContent();
                // If the reply has no money value, the label reads "0" but balanceMoney keeps its
                // previous value.
                if (balanceUpdateRecord != null&&balanceUpdateRecord.getUserMoney()!=null) {
                    tv_user_balance.setText(""+decimalFormatTwo.format(balanceUpdateRecord.getUserMoney()));
                    balanceMoney = balanceUpdateRecord.getUserMoney();
                } else {
                    tv_user_balance.setText("0");
                }
                // A null record or an empty list adds nothing, and the load is still marked
                // successful.
                List<UserBalanceRecordVo> userBalanceRecordList = balanceUpdateRecord != null ? balanceUpdateRecord.getuserMoneyRecordList() : null;
                if (userBalanceRecordList != null && userBalanceRecordList.size() > 0) {
                    data.addAll(userBalanceRecordList);
                }
                emptyLoadSuccess();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_USER_BALANCE_RECORD:
                // Status 201 is taken as the end of the records and stops further load-more
                // requests.
                if (failure.getStatusCode() == 201) {
                    disableLoadMore("没有更多数据了");
                } else if (currentPageNum > 1) {
                    currentPageNum--;// 这一页没有加载到,下次加载更多时重新请求它
                }
                break;
        }


    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case GET_USER_BALANCE_RECORD:
                // This refresh runs in the completion callback, so the list is redrawn and the
                // empty view hidden after every reply for this action.
                notifyDataChange();
                recyclerView.hideEmptyView();
                break;

        }
    }

    private void getUserBalanceRecord() {
        Map<String, Object> params = SignUtils.getParameters();
        // Precondition: MallApplication.user must be non-null here.
        params.put("userId", MallApplication.user.getUserId());
        params.put("pageNum", currentPageNum);
        // Parameters are stored on the shared request action constant, so they are set immediately
        // before sending.
        RequestAction.GET_USER_BALANCE_RECORD.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_USER_BALANCE_RECORD);
    }

    @Override
    public void reLoad() {
        emptyLoading();
        getUserBalanceRecord();

        emptyLoadSuccess();
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built on each click and kept in the field so the recharge dialog's
        // handler can pass the same balance on. For a balance of 0 it carries "0.00".
        bundle = new Bundle();
        bundle.putString("userBalance",""+decimalFormatTwo.format(balanceMoney));
        switch (v.getId()) {
            case R.id.btn_balance_recharge:

                // The order of these items fixes the indices checked in showDialog: 0 is online
                // recharge and 1 is a recharge card.
                String[] types = {"在线充值", "使用充值卡"};
                showDialog(types);

                break;
            case R.id.btn_withdraw_deposit:
                startActivity(UserWithdrawDepositActivity.class,bundle);
                break;
        }
    }

    private void showDialog(String[] payTypes) {
        new AlertDialog.Builder(this).setTitle("请选择充值方式").setItems(payTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Only the online recharge screen receives the balance bundle. The card screen
                    // opens without it.
                    startActivity(UserRechargeActivity.class,bundle);
                } else if (which == 1) {
                    startActivity(RechargeableCardActivity.class);
                }
            }
        }).show();
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        UserBalanceViewHolder viewHolder = (UserBalanceViewHolder) holder;
        UserBalanceRecordVo userBalanceRecord = (UserBalanceRecordVo) data.get(position);
        String pre;
        // Type 0 is shown as income with a plus sign, and any other type as spending, e.g. type 1
        // with 3 gives "-3.00".
        if (userBalanceRecord.getRecordType() == 0) {
            pre = "+";
            viewHolder.tv_balance_change_count.setTextColor(getResourceColor(R.color.text_general_income_color));
        } else {
            pre = "-";
            viewHolder.tv_balance_change_count.setTextColor(getResourceColor(R.color.text_general_balance_color));
        }
        viewHolder.tv_balance_change_reason.setText(userBalanceRecord.getRecordWhy());
        viewHolder.tv_balance_change_count.setText(pre + decimalFormatTwo.format(userBalanceRecord.getrecordMoney()));
        viewHolder.tv_balance_change_time.setText(userBalanceRecord.getCreateTime());
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull to refresh goes back to page 1, and the reply for that page clears the old records.
        currentPageNum = 1;
        getUserBalanceRecord();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        // The page number moves on before the request. onRequestFailure steps it back if that page
        // fails.
        currentPageNum++;
        getUserBalanceRecord();

    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        // This header row comes from header_balance_record for the base list. It is separate from
        // the balance header passed to setNormalHeader.
        View header = inflate(R.layout.header_balance_record, parent, false);


        return new UserBalanceHeaderViewHolder(header);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    @Override
    protected boolean isEnableLoadMore() {
        return true;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new UserBalanceViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.layout_in_out_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holder for that header row. It has no views to look up.
     */
    class UserBalanceHeaderViewHolder extends BaseViewHolder {
        public UserBalanceHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
        }
    }

    /**
     * Holder for one balance record row. Its text views are set in initItemView and filled by
     * initItemData.
     */
    class UserBalanceViewHolder extends BaseViewHolder {
        TextView tv_balance_change_reason, tv_balance_change_count, tv_balance_change_time;

        public UserBalanceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tv_balance_change_reason = (TextView) itemView.findViewById(R.id.tv_balance_change_reason);
            tv_balance_change_count = (TextView) itemView.findViewById(R.id.tv_balance_change_count);
            tv_balance_change_time = (TextView) itemView.findViewById(R.id.tv_balance_change_time);
        }
    }
}
