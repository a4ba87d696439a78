/*
 * Shows the detail screen for one commodity. initView reads the commodity id and wires the views,
 * initData sends the detail request, and onRequestSuccess keeps the returned ShopInfoVo in
 * shopInfo and fills the views from it. The layout is a two-page container: the first page scrolls
 * the summary, and the second holds a web view whose description URL is loaded only the first time
 * that page is reached. The collect checkbox flips itself on click, a request matching the new
 * state is sent, and a failed request flips it back. The spec popup is built only when details
 * arrive, so the cart and purchase buttons do nothing before then.
 */
package com.seldevo.jjhl.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopImgVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.multi_merchant.activity.MerchantDetailActivity;
import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;
import com.seldevo.jjhl.multi_merchant.fragment.ShoppingCartFragment;
import com.seldevo.jjhl.multi_merchant.utils.IntentUtils;
import com.seldevo.jjhl.utils.SignUtils;
import com.seldevo.jjhl.view.MyScrollView;
import com.seldevo.jjhl.view.PhoneNoTextView;
import com.seldevo.jjhl.view.ScrollViewContainer;
import com.seldevo.jjhl.view.YsnowScrollView;
import com.seldevo.jjhl.view.YsnowWebView;
import com.seldevo.jjhl.widget.popupwindow.CommoditySpecPopupWindow;
import com.seldevo.jjhl.widget.popupwindow.PriceParityPopupWindow;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the container's page listener and as the single click listener for every clickable view,
 * dispatching on the view id in onClick.
 */
public class CommodityDetailActivity extends BaseActivity implements ScrollViewContainer.onLoadPageListener,
        View.OnClickListener {

    private ScrollViewContainer sv_commodity_detail_parent;
    private YsnowScrollView sv_commodity_detail_two;
    private ConvenientBanner cbCommodityPictureCarousel;
    private TextView tvCommodityDetailName;
    private TextView tvCommodityDetailPrice;
    private TextView tvCommodityDetailPriceOld;
    private TextView tvCommodityDetailSalesCount;
    private TextView tvCommodityDetailDesc;
    private MyScrollView sv_commodity_detail_one;
    private RatingBar rtb_commodity_zhpj;
    private TextView tv_commodity_detail_more_comment;
    private TextView tv_commodity_detail_comment_num;
    private TextView tv_commodity_zhpf;
    private Button btn_commodity_add_shopping_cart;
    private Button btn_commodity_purchase_immediately;
    private LinearLayout ll_commodity_detail_bottom;
    private TextView tv_commodity_detail_shopping_cart;
    private LinearLayout ll_commodity_detail_collect;
    private CheckBox cb_commodity_detail_collect;
    private LinearLayout ll_commodity_detail_first_comment;
    private RatingBar rtb_commodity_comment_score;
    private TextView tv_comment_time;
    private TextView tv_comment_content;
    private YsnowWebView wv_commodity_detail_imgAndTxt;

    /**
     * Read in initView under the key "shopInfo.shopId", with 0 as the default, and reused for the
     * detail request, the description URL and both collect requests.
     */
    private int commodityId;
    private ImageView iv_commodity_detail_to_top;
    /**
     * Stays null until a detail response has been loaded, which is why the cart and purchase
     * clicks check it.
     */
    private CommoditySpecPopupWindow popupWindow;
    private PhoneNoTextView tv_comment_userNick;

    private ImageView iv_merchant_logo;
    private TextView tv_merchant_name;
    private RatingBar rtb_merchant_score;
    private TextView tv_into_merchant;
    private TextView tv_call_merchant;
    private ImageView iv_commodity_detail_share;
    /**
     * Holds the latest detail response; null until the first successful GET_COMMODITY_DETAILS, so
     * click handlers that need it test it first.
     */
    private ShopInfoVo shopInfo;
    private ImageView iv_commodity_price_ratio;
    private PriceParityPopupWindow priceParityPopupWindow;
    private LinearLayout ll_merchant_info;

    /**
     * Makes sure the description page URL is requested only on the first switch to the second
     * page.
     */
    private boolean isFirstLoad = true;

    /**
     * Filled by appending each image URL in loadCommodityDetails and passed whole to the image
     * viewer together with the tapped position.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_detail);
    }

    @Override
    protected void initView() {
        commodityId = getInt("shopInfo.shopId", 0);
        setTitleText(getResourceString(R.string.title_activity_commodity_detail));
        sv_commodity_detail_parent = (ScrollViewContainer) findViewById(R.id.sv_commodity_detail_parent);
        sv_commodity_detail_one = (MyScrollView) findViewById(R.id.sv_commodity_detail_one);
        sv_commodity_detail_two = (YsnowScrollView) findViewById(R.id.sv_commodity_detail_two);

        // Swipe-back is turned off for every drag event except ACTION_DRAG_ENDED, which turns it
        // back on; returning false leaves the event unconsumed by these scroll views.
        sv_commodity_detail_one.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                setSwipeBackEnable(DragEvent.ACTION_DRAG_ENDED == dragEvent.getAction() ? true : false);
                return false;
            }
        });
        sv_commodity_detail_two.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                setSwipeBackEnable(DragEvent.ACTION_DRAG_ENDED == dragEvent.getAction() ? true : false);
                return false;
            }
        });

        cbCommodityPictureCarousel = (ConvenientBanner) findViewById(R.id.cb_commodity_picture_carousel);
        tvCommodityDetailName = (TextView) findViewById(R.id.tv_commodity_detail_name);
        tvCommodityDetailPrice = (TextView) findViewById(R.id.tv_commodity_detail_price);
        tvCommodityDetailPriceOld = (TextView) findViewById(R.id.tv_commodity_detail_price_old);
        tvCommodityDetailSalesCount = (TextView) findViewById(R.id.tv_commodity_detail_sales_count);
        tvCommodityDetailDesc = (TextView) findViewById(R.id.tv_commodity_detail_desc);
        tv_commodity_detail_more_comment = (TextView) findViewById(R.id.tv_commodity_detail_more_comment);
        tv_commodity_detail_comment_num = (TextView) findViewById(R.id.tv_commodity_detail_comment_num);
        tv_commodity_zhpf = (TextView) findViewById(R.id.tv_commodity_zhpf);
        iv_commodity_detail_share = (ImageView) findViewById(R.id.iv_commodity_detail_share);
        iv_commodity_price_ratio = (ImageView) findViewById(R.id.iv_commodity_price_ratio);
        rtb_commodity_zhpj = (RatingBar) findViewById(R.id.rtb_commodity_zhpj);
        btn_commodity_add_shopping_cart = (Button) findViewById(R.id.btn_commodity_add_shopping_cart);
        btn_commodity_purchase_immediately = (Button) findViewById(R.id.btn_commodity_purchase_immediately);
        ll_commodity_detail_bottom = (LinearLayout) findViewById(R.id.ll_commodity_detail_bottom);
        tv_commodity_detail_shopping_cart = (TextView) findViewById(R.id.tv_commodity_detail_shopping_cart);
        ll_commodity_detail_collect = (LinearLayout) findViewById(R.id.ll_commodity_detail_collect);
        cb_commodity_detail_collect = (CheckBox) findViewById(R.id.cb_commodity_detail_collect);
        ll_commodity_detail_first_comment = (LinearLayout) findViewById(R.id.ll_commodity_detail_first_comment);
        rtb_commodity_comment_score = (RatingBar) findViewById(R.id.rtb_commodity_comment_score);
        tv_comment_userNick = (PhoneNoTextView) findViewById(R.id.tv_comment_userNick);
        tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        wv_commodity_detail_imgAndTxt = (YsnowWebView) findViewById(R.id.wv_commodity_detail_imgAndTxt);
        iv_commodity_detail_to_top = (ImageView) findViewById(R.id.iv_commodity_detail_to_top);

        iv_merchant_logo = (ImageView) findViewById(R.id.iv_merchant_logo);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        rtb_merchant_score = (RatingBar) findViewById(R.id.rtb_merchant_score);
        tv_into_merchant = (TextView) findViewById(R.id.tv_into_merchant);
        tv_call_merchant = (TextView) findViewById(R.id.tv_call_merchant);
        ll_merchant_info = (LinearLayout) findViewById(R.id.ll_merchant_info);

        sv_commodity_detail_parent.setOutMetrics(outMetrics);
        sv_commodity_detail_parent.setLl_commodity_detail_bottom(ll_commodity_detail_bottom);
        WebSettings webSettings = wv_commodity_detail_imgAndTxt.getSettings();
        // JavaScript is switched on here because the second page's web view later loads the
        // description page in onLoadSecondPage.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the paint's other flags and
        // only adds the strike-through on the old price.
        tvCommodityDetailPriceOld.getPaint().setFlags(tvCommodityDetailPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Registering this activity means page switches in the container reach onLoadFirstPage and
        // onLoadSecondPage below.
        sv_commodity_detail_parent.setOnLoadSecondPageListener(this);
        bindEmptyView(sv_commodity_detail_one);
    }

    @Override
    protected void initData() {
        // The request goes out first, but the merchant entry and call listeners are not set here;
        // loadMerchantInfo sets them only once merchant data exists.
        requestCommodityDetails();
        tv_commodity_detail_more_comment.setOnClickListener(this);
        btn_commodity_add_shopping_cart.setOnClickListener(this);
        btn_commodity_purchase_immediately.setOnClickListener(this);
        tv_commodity_detail_shopping_cart.setOnClickListener(this);
        cb_commodity_detail_collect.setOnClickListener(this);
        iv_commodity_detail_to_top.setOnClickListener(this);
        iv_commodity_detail_share.setOnClickListener(this);
        iv_commodity_price_ratio.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess response) {
        // Dispatches on the action that produced the response; actions not listed here are
        // ignored.
        switch (response.getRequestAction()) {
            case GET_COMMODITY_DETAILS:
                emptyLoadSuccess();
                // Stored in the field before the views are filled, so share, comment and popup
                // clicks can use it from then on.
                shopInfo = (ShopInfoVo) response.getResultContent();
                loadCommodityDetails(shopInfo);
                break;
            // The checkbox already flipped on click; setting it checked again confirms the server
            // state, and RESULT_OK tells the caller that the collect state changed.
            case ADD_COMMODITY_COLLECT://收藏商品
                showShortToast((String) response.getResultContent());
                cb_commodity_detail_collect.setChecked(true);
                setResult(RESULT_OK);
                break;
            case DEL_COMMODITY_COLLECT://取消收藏
                showShortToast((String) response.getResultContent());
                cb_commodity_detail_collect.setChecked(false);
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure response) {
        switch (response.getRequestAction()) {
            case GET_COMMODITY_DETAILS:
                // Points the reload button at reLoad, which repeats the detail request, and shows
                // the error message in the empty view.
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(response.getMessage(), "请重试");
                showShortToast(response.getMessage());
                break;
            case ADD_COMMODITY_COLLECT:
            // Both collect actions fall through to the same handling: show the message and undo
            // the flip the click already made.
            case DEL_COMMODITY_COLLECT:
                showShortToast(response.getMessage());
                // 点击时已切换,请求失败时切换回去
                cb_commodity_detail_collect.setChecked(!cb_commodity_detail_collect.isChecked());
                break;
        }
    }

    /**
     * Repeats the detail request, which puts the screen back into the loading state first.
     */
    @Override
    public void reLoad() {
        requestCommodityDetails();
    }

    @Override
    public void onLoadFirstPage() {
        iv_commodity_detail_to_top.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSecondPage() {
        // The description is fetched lazily: going to page two, back to page one and to page two
        // again loads the URL once, because the flag is cleared right after the first loadUrl.
        if (isFirstLoad) {
            Map<String, Object> map = SignUtils.getParameters();
            map.put("shopInfo.shopId", commodityId);
            // The shop id goes through the same signed parameter map as the POST requests, turned
            // into a URL suffix by createEncryptionParam.
            wv_commodity_detail_imgAndTxt.loadUrl("http://203.0.113.1/seldevoShop/site/shop/shopinfo/selectShopDesc.action" + SignUtils.createEncryptionParam(map));
            isFirstLoad = false;
        }
        // The back-to-top button appears whenever the second page is shown and is hidden again by
        // onLoadFirstPage.
        iv_commodity_detail_to_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMoving(MotionEvent ev) {
        // While the container is being dragged between pages, swipe-back stays off so the gesture
        // is not taken as a back swipe; onCancel turns it back on.
        setSwipeBackEnable(false);
    }

    @Override
    public void onCancel(MotionEvent ev) {
        setSwipeBackEnable(true);
    }

    @Override
    public void onClick(View view) {
        // One bundle per click, filled only by the branches that start another activity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_commodity_detail_share:
                // Sharing is skipped until details have loaded, since the title, icon, intro and
                // share link all come from shopInfo.
                if (shopInfo != null) {
                    Map<String, Object> shareParams = SignUtils.getParameters();
                    shareParams.put("shopInfo.shopId", shopInfo.getShopId());
                    umengUtils.setShareContent(shopInfo.getShopName(), shopInfo.getShopIcon(), shopInfo.getShopIntr(), "http://203.0.113.1/seldevoShop/site/shop/shopinfo/shopShare.action" + SignUtils.createEncryptionParam(shareParams));
                    umengUtils.doShareNotWeiBo();
                }
                break;
            case R.id.iv_commodity_price_ratio:
                // A new price-parity popup is built on every click and shown full screen,
                // centered.
                priceParityPopupWindow = new PriceParityPopupWindow(this, null, outMetrics);
                priceParityPopupWindow.showFullPopupWindow(Gravity.CENTER, 0, 0, true);
                break;
            case R.id.tv_into_merchant://进入店铺
                // This listener is set only in loadMerchantInfo after a non-null merchant object
                // was loaded, so shopInfo and its merchant info exist here; the merchant id is
                // passed under the key "commodityId".
                MerchantListInfoBean dianpuInfo =shopInfo.getDianpuInfo();
                bundle.putInt("commodityId",dianpuInfo.getDianpuId());
                bundle.putString("merchantName",dianpuInfo.getDianpuName());
                startActivity(MerchantDetailActivity.class,bundle);
                break;
            case R.id.tv_call_merchant://联系商家
                IntentUtils.toCallPhone(this, shopInfo.getDianpuInfo().getDianpuPhone());
                break;
            case R.id.tv_commodity_detail_more_comment://更多评论
                if (shopInfo != null) {
                    bundle.putInt("shopId", shopInfo.getShopId());
                    startActivity(CommodityCommentActivity.class, bundle);
                }
                break;
            case R.id.tv_commodity_detail_shopping_cart:
                // Opens the cart in the title mode that shows a back button, since it is reached
                // from this screen and not from the main tabs.
                bundle.putInt(ShoppingCartFragment.KEY_SHOPPING_CART_TITLE_MODE, ShoppingCartFragment.TITLE_MODE_SHOPPING_CART_HAVE_BACK);
                startActivity(ShoppingCartActivity.class, bundle);
                break;
            // A CheckBox toggles itself before onClick runs, so handleCommodityCollect sees the
            // state the user just asked for.
            case R.id.cb_commodity_detail_collect:
                handleCommodityCollect();
                break;
            case R.id.btn_commodity_add_shopping_cart:
                // Before details arrive there is no popup and no shopInfo, so taps on the cart
                // button are ignored.
                if (shopInfo != null && popupWindow != null) {
                    // 1: add to shopping cart
                    popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, getWindowHeight(), 1);
                }
                break;
            case R.id.btn_commodity_purchase_immediately:
                // Same guard as the cart button: nothing happens until the detail response has
                // built the popup.
                if (shopInfo != null && popupWindow != null) {
                    // 0: purchase immediately
                    popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, getWindowHeight(), 0);
                }
                break;
            case R.id.iv_commodity_detail_to_top:
                sv_commodity_detail_parent.toTop();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the checkbox after its own toggle: unchecked means the user is removing the commodity,
     * so DEL_COMMODITY_COLLECT is sent, and checked sends ADD_COMMODITY_COLLECT. When isLogin is
     * false the toggle is reverted, so the box keeps showing the loaded state.
     */
    private void handleCommodityCollect() {
        if (isLogin()) {
            Map<String, Object> map = SignUtils.getParameters();
            map.put("shopCollection.userId", MallApplication.user.getUserId());
            map.put("shopCollection.shopId", commodityId);
            if (!cb_commodity_detail_collect.isChecked()) {//取消收藏
                // Parameters are set on the shared request action's parameter object just before
                // sending, so this order must be kept for each request.
                RequestAction.DEL_COMMODITY_COLLECT.parameter.setParameters(map);
                sendPostRequest(RequestAction.DEL_COMMODITY_COLLECT);
            } else {
                RequestAction.ADD_COMMODITY_COLLECT.parameter.setParameters(map);
                sendPostRequest(RequestAction.ADD_COMMODITY_COLLECT);
            }
        } else {
            cb_commodity_detail_collect.setChecked(!cb_commodity_detail_collect.isChecked());
        }
    }

    /**
     * 请求商品详情
     */
    private void requestCommodityDetails() {
        // Shows the loading state first; emptyLoadSuccess or emptyLoadFailure in the callbacks end
        // it.
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("shopInfo.shopId", commodityId);
        // The user id is added only when someone is logged in; the isCollection value in the
        // response, used in loadCommodityDetails, depends on it.
        if (MallApplication.user != null) {
            params.put("shopInfo.userId", MallApplication.user.getUserId());
        }
        RequestAction.GET_COMMODITY_DETAILS.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_COMMODITY_DETAILS);
    }

    /**
     * 填充商品详情
     */
    private void loadCommodityDetails(ShopInfoVo info) {
        if (info != null) {
            // When isTimeout is 0, the add-to-cart button, the collect block and the cart link are
            // hidden, leaving only immediate purchase; nothing in this code shows them again.
            if (info.getIsTimeout() == 0) {
                btn_commodity_add_shopping_cart.setVisibility(View.GONE);
                ll_commodity_detail_collect.setVisibility(View.GONE);
                tv_commodity_detail_shopping_cart.setVisibility(View.GONE);
            }
            // Building the popup from the loaded info is what makes the cart and purchase buttons
            // work.
            popupWindow = new CommoditySpecPopupWindow(this, info);
            List<ShopImgVo> shopImgList = info.getShopImgList();
            // With no image list the banner is left without pages.
            if (shopImgList != null) {
                for (ShopImgVo vo : shopImgList) {
                    imageUrls.add(vo.getImgUrl());
                }
                // Each page is bound by CommodityImageViewHolder from one ShopImgVo; the two
                // drawables are the normal and selected indicator dots.
                cbCommodityPictureCarousel.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new CommodityImageViewHolder();
                    }
                }, shopImgList)
                        .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected})
                        .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer);
            }
            tvCommodityDetailName.setText(info.getShopName());
            tvCommodityDetailDesc.setText(info.getShopIntr());
            // Concatenating with an empty string turns the numeric old price into text; the
            // current price gets a currency sign prefix.
            tvCommodityDetailPriceOld.setText("" + info.getDelPrice());//原价
            tvCommodityDetailPrice.setText("￥" + info.getShowPrice());//现价
            tvCommodityDetailSalesCount.setText(info.getShopSaleNum() + "人已购买");
            tv_commodity_detail_comment_num.setText("(" + info.getShopPjNum() + "人)");
            // The same overall score drives both the rating bar and the score text.
            rtb_commodity_zhpj.setRating(info.getShopZhPj());
            tv_commodity_zhpf.setText("综合评分:" + info.getShopZhPj());
            // An isCollection of 0 means not collected; any other value checks the box.
            if (info.getIsCollection() == 0) {
                cb_commodity_detail_collect.setChecked(false);
            } else {
                cb_commodity_detail_collect.setChecked(true);
            }
            loadFirstComment(info.getShopComment());
            loadMerchantInfo(info.getDianpuInfo());
        }
    }

    /**
     * 加载第一条评论
     */
    private void loadFirstComment(ShopCommentVo shopComment) {
        // With no comment, every child of the comment block is removed and replaced by one 16sp
        // placeholder text.
        if (shopComment == null) {
            ll_commodity_detail_first_comment.removeAllViews();
            TextView textView = new TextView(this);
            textView.setText("暂无评论");
            textView.setTextSize(16);
            ll_commodity_detail_first_comment.addView(textView);
        } else {
            rtb_commodity_comment_score.setRating(shopComment.getCommentLv());
            tv_comment_userNick.setText(shopComment.getUserName());
            tv_comment_time.setText(shopComment.getCreateTime());
            tv_comment_content.setText(shopComment.getCommentCon());
        }
    }

    private void loadMerchantInfo(MerchantListInfoBean merchantInfo) {
        if (merchantInfo != null) {
            // The logo path from the response is relative, so the server root is put in front of
            // it before loading.
            imageLoader.displayImage("http://203.0.113.1/" + merchantInfo.getDianpuUrl(), iv_merchant_logo, MallApplication.options);
            tv_merchant_name.setText(merchantInfo.getDianpuName());
            rtb_merchant_score.setRating(merchantInfo.getHplv());
            // The merchant entry and call clicks are set up, and the merchant block made visible,
            // only when merchant data is present.
            tv_into_merchant.setOnClickListener(this);
            tv_call_merchant.setOnClickListener(this);
            ll_merchant_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 自定义的Holder,可以对CBViewHolderCreator里面的控件进行一些属性设置。
     */
    class CommodityImageViewHolder implements CBPageAdapter.Holder<ShopImgVo> {
        /**
         * Created in createView and reused by UpdateUI, so the library must call createView before
         * any UpdateUI on this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ShopImgVo data) {
            imageLoader.displayImage(data.getImgUrl(), imageView, MallApplication.options);
            // A new listener on every bind captures the current page position for the image
            // viewer.
            imageView.setOnClickListener(new ImageClickListener(position));
        }

        class ImageClickListener implements View.OnClickListener {

            /**
             * Index into shopImgList for the tapped page, matching the order in which imageUrls
             * was filled.
             */
            private int position;

            public ImageClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the full URL list and the tapped index, so the viewer opens on the image
                // that was touched and can page through the rest.
                bundle.putStringArrayList("imgUrls", imageUrls);
                bundle.putInt("imgPosition", position);
                startActivity(LookImageActivity.class, bundle);
            }
        }
    }
}
