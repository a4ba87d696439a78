/*
 * Lets the user pick a withdrawal account. onRefresh posts the user id and fills the list with
 * every returned account at once, since load-more is off. Tapping a row puts that UserPayAccountVo
 * in a Bundle under "UserPayAccountVo". The bundle goes into the result intent as "bundleAccount",
 * and the screen finishes with RESULT_OK, so the caller unpacks both levels.
 */
package com.seldevo.jjhl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseListActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 提现账户列表: 点选的账户以bundleAccount/UserPayAccountVo返回
 */
public class UserPayAccountListActivity extends BaseListActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_pay_account_list);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("选择提现账户");
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        // Shows the loading state, then runs the same request as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // MallApplication.user is read with no login check, so a user must be logged in before
        // this screen opens.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userId", MallApplication.user.getUserId());
        RequestAction.SELECT_ACCOUNT.parameter.setParameters(params);
        sendPostRequest(RequestAction.SELECT_ACCOUNT);
    }

    @Override
    protected boolean isEnableLoadMore() {
        // All accounts come in one response, so there is no paging.
        return false;
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // The list is cleared first because each response is the complete set of accounts.
        data.clear();
        List<UserPayAccountVo> accounts = (List<UserPayAccountVo>) success.getResultContent();
        // A null or empty list goes through the failure state, so the user sees the "no account"
        // text and a refresh button. notifyDataChange then runs in both branches.
        if (accounts == null || accounts.isEmpty()) {
            emptyLoadFailure("您还没有提现账户", "刷新");
            clickReloadButton(this, "reLoad");
        } else {
            data.addAll(accounts);
            emptyLoadSuccess();
        }
        notifyDataChange();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // Any failure shows its message with a reload button. data is left untouched and the
        // adapter is not notified.
        emptyLoadFailure(failure.getMessage(), "重新加载");
        clickReloadButton(this, "reLoad");
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new AccountViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_pay_account;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        final UserPayAccountVo account = (UserPayAccountVo) data.get(position);
        viewHolder.tvAccountOrg.setText(account.getAccountOrg());
        viewHolder.tvAccountCard.setText(account.getAccountCard());
        // The listener is rebound on each bind, so a recycled row returns the account it now
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("UserPayAccountVo", account);
                setResult(RESULT_OK, new Intent().putExtra("bundleAccount", bundle));
                finish();
            }
        });
    }

    class AccountViewHolder extends BaseViewHolder {
        TextView tvAccountOrg, tvAccountCard;

        public AccountViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvAccountOrg = (TextView) itemView.findViewById(R.id.tv_account_org);
            tvAccountCard = (TextView) itemView.findViewById(R.id.tv_account_card);
        }
    }
}
