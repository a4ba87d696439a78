/*
 * Lists every comment for one item, page by page, on the list screen the base class provides, with
 * the item id taken from the "shopId" extra. reLoad, onRefresh and onLoadMore each set up
 * currentPageNum and then call requestComments. The response callbacks replace the shared data
 * list on page 1 and append to it on later pages. Status 201 ends paging instead of showing an
 * error, and onRequestCompleted refreshes the adapter after each response.
 */
package com.seldevo.jjhl.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseListActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;
import com.seldevo.jjhl.view.PhoneNoTextView;

import java.util.List;
import java.util.Map;

/**
 * 商品的全部评价
 */
public class CommodityCommentActivity extends BaseListActivity {
    /**
     * Page to request, counting from 1. On page 1 a response replaces the list instead of adding
     * to it.
     */
    private int currentPageNum = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_comment);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("商品评价");
        ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty_view_hint)).setText("暂无评论");
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    public void reLoad() {
        // Unlike onRefresh, this keeps currentPageNum. A reload after page 3 failed therefore asks
        // for page 3 again.
        emptyLoading();
        requestComments();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        requestComments();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        // The page is raised before the request because the response handlers read it to choose
        // between clearing and appending. For example, once page 1 is shown, reaching the end asks
        // for page 2 and its rows are appended.
        currentPageNum++;
        requestComments();
    }

    private void requestComments() {
        Map<String, Object> params = SignUtils.getParameters();
        // A missing "shopId" extra sends 0. Each call builds a fresh signed map and hands it to
        // the shared action, so the action carries the parameters set most recently.
        params.put("shopComment.shopId", getInt("shopId", 0));
        params.put("pageNum", currentPageNum);
        RequestAction.GET_COMMODITY_COMMENT_GOOD.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_COMMODITY_COMMENT_GOOD);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        if (currentPageNum == 1) {
            data.clear();
        }
        data.addAll((List<?>) success.getResultContent());
        emptyLoadSuccess();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        // 201 means no rows came back. On page 1 the list is emptied and the "no comments" hint
        // shows; on later pages the rows stay and load-more is switched off.
        if (failure.getStatusCode() == 201) {
            if (currentPageNum == 1) {
                data.clear();
            }
            disableLoadMore("没有更多评论了");
            emptyLoadSuccess();
        } else {
            // Any other status offers a retry button bound to reLoad by name, which repeats the
            // current page.
            clickReloadButton(this, "reLoad");
            emptyLoadFailure(failure.getMessage(), "请重试");
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        notifyDataChange();
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new CommentViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_commodity_comment;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        ShopCommentVo comment = (ShopCommentVo) data.get(position);
        viewHolder.tvCommentUserName.setText(comment.getUserName());
        viewHolder.rtbCommentScore.setRating(comment.getCommentLv());
        viewHolder.tvCommentContent.setText(comment.getCommentCon());
        viewHolder.tvCommentTime.setText(comment.getCreateTime());
    }

    class CommentViewHolder extends BaseViewHolder {
        PhoneNoTextView tvCommentUserName;
        RatingBar rtbCommentScore;
        TextView tvCommentContent;
        TextView tvCommentTime;

        CommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvCommentUserName = (PhoneNoTextView) itemView.findViewById(R.id.tv_comment_user_name);
            rtbCommentScore = (RatingBar) itemView.findViewById(R.id.rtb_comment_score);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
        }
    }
}
