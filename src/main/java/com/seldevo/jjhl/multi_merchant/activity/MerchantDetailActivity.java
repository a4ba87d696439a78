/*
 * Shows one shop: a header with banner, logo, name, rating, address and introduction, then the
 * shop's commodities in rows of two, with a collection toggle and a share action in the menu.
 * initData reads the shop id and title from the extras and sends two POST requests, one for the
 * shop detail and one for a commodity page. onRequestSuccess stores merchantDetail or fills the
 * shared data list, and onRequestCompleted then redraws the list. currentPageNum is shared by
 * onRefresh, onLoadMore and the success handler, which clears the list only for page 1.
 */
package com.seldevo.jjhl.multi_merchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.CommodityDetailActivity;
import com.seldevo.jjhl.activity.CommodityListActivity;
import com.seldevo.jjhl.activity.base.BaseListActivity;
import com.seldevo.jjhl.adapter.base.BaseViewHolder;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseComplete;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.multi_merchant.bean.MerchantCommodityBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantDetailBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantImageListBean;
import com.seldevo.jjhl.multi_merchant.utils.IntentUtils;
import com.seldevo.jjhl.utils.SignUtils;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.List;
import java.util.Map;

/*******************************************************************************
 * <p>
 * 多商家详情页面
 * </p>
 *******************************************************************************/
public class MerchantDetailActivity extends BaseListActivity implements View.OnClickListener
{
	// 头部视图
	private View headerView;

	// 店铺ID
	private int merchantId;

	// 广告栏
	private ConvenientBanner cbMerchantDetailBanner;

	// 收藏按钮
	private CheckBox cb_collection_merchant;

	// 商家Logo
	private ImageView ivMerchantLogo;

	// 商家名字
	private TextView tvMerchantName;

	// 商家收藏人数
	private TextView tvMerchantCollectCount;

	// 商家营业时间
	private TextView tvMerchantBusinessHours;

	// 商家等级评价
	private RatingBar rbMerchantRating;

	// 商家地址
	private TextView tvMerchantAddress;

	// 商家打电话
	private ImageView ivMerchantCall;

	// 商家简介详情
	private LinearLayout llMerchantIntroduceDetail;

	// 商家简介
	private TextView tvMerchantIntroduces;
	private TextView tv_shop_goods;

	/**
	 * Set only by a successful GET_SHOP_DETAIL and null before that, which onClick,
	 * collectMerchant and the share item each check.
	 */
	private MerchantDetailBean merchantDetail;

	/***** 获取商品列表变量 start ****/
	// 当前页面
	private int currentPageNum = 1;

	/***** 获取商品列表变量 end ****/

	/**
	 * 初始化头部视图控件
	 */
	private void assignViews()
	{
		// 广告这
		cbMerchantDetailBanner = (ConvenientBanner) headerView.findViewById(R.id.cb_merchant_detail_banner);
		// 商家logo
		ivMerchantLogo = (ImageView) headerView.findViewById(R.id.iv_merchant_logo);

		// 商家名字
		tvMerchantName = (TextView) headerView.findViewById(R.id.tv_merchant_name);

		// 商家收藏量
		tvMerchantCollectCount = (TextView) headerView.findViewById(R.id.tv_merchant_collect_count);

		// 商家营业时间
		tvMerchantBusinessHours = (TextView) headerView.findViewById(R.id.tv_merchant_business_hours);

		// 商家评价
		rbMerchantRating = (RatingBar) headerView.findViewById(R.id.rb_merchant_rating);

		// 商家地址
		tvMerchantAddress = (TextView) headerView.findViewById(R.id.tv_merchant_address);

		// 商家打电话
		ivMerchantCall = (ImageView) headerView.findViewById(R.id.iv_merchant_call);

		// 商家简介详情
		llMerchantIntroduceDetail = (LinearLayout) headerView.findViewById(R.id.ll_merchant_introduce_detail);

		// 商家简介
		tvMerchantIntroduces = (TextView) headerView.findViewById(R.id.tv_merchant_introduces);

		// 商品种类
		tv_shop_goods = (TextView) headerView.findViewById(R.id.tv_shop_goods);
		// All four views go to this activity's onClick, which tells them apart by view id.
		ivMerchantCall.setOnClickListener(this);
		tvMerchantAddress.setOnClickListener(this);
		llMerchantIntroduceDetail.setOnClickListener(this);
		tv_shop_goods.setOnClickListener(this);

	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.activity_merchant_detail);

	}

	/**
	 * 初始化头部信息
	 */
	private void initHeaderView()
	{
		headerView = inflate(R.layout.header_merchant_detail, null);
		// assignViews reads every view through headerView, so the inflate above must come first.
		assignViews();
	}

	// 不为Recycleview设置空视图
	@Override
	protected boolean isEnableEmptyView()
	{
		return false;
	}

	@Override
	protected void initView()
	{
		super.initView();

		// 初始化头部按钮也
		initHeaderView();

		// The header has to exist before this call, which is why initHeaderView runs just above.
		setNormalHeader(headerView);
		removeDefaultItemDecoration();
	}

	@Override
	protected void initData()
	{
		// Both requests below send this id, so it is read before they go out; a missing extra
		// gives 0.
		merchantId = getInt("commodityId", 0);
		setTitleText(getString("merchantName", ""));
		getShopDetail();
		getShopCommodities();
	}

	/*************** 获取商家详情 start ****************/

	/**
	 * 获取商家详情
	 */
	private void getShopDetail()
	{
		// Values are put into the map held by the action itself, and sendPostRequest receives only
		// the action.
		Map<String, Object> parameters = RequestAction.GET_SHOP_DETAIL.parameter.getParameters();
		// merchantId holds the value of the "commodityId" extra and is sent here as the shop id.
		parameters.put("dianpuInfo.dianpuId", merchantId);

		// The user id is added only when someone is logged in.
		if (MallApplication.user != null)
		{
			parameters.put("dianpuInfo.userId", MallApplication.user.getUserId());
		}
		sendPostRequest(RequestAction.GET_SHOP_DETAIL);
	}

	private void getShopCommodities()
	{
		Map<String, Object> parameters = RequestAction.GET_SHOP_COMMODITIES.parameter.getParameters();
		parameters.put("dianpuInfo.dianpuId", merchantId);
		parameters.put("pageNum", currentPageNum);
		sendPostRequest(RequestAction.GET_SHOP_COMMODITIES);
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
		// Reset before the requests so the page-1 success clears the old list instead of appending
		// to it.
		currentPageNum = 1;
		getShopDetail();
		getShopCommodities();
	}

	@Override
	public void onLoadMore(int itemsCount, int maxLastVisiblePosition)
	{
		super.onLoadMore(itemsCount, maxLastVisiblePosition);
		// The page is advanced before sending, so the first load-more sends pageNum 2 and its
		// result is appended.
		currentPageNum++;
		getShopCommodities();
	}

	@Override
	protected BaseViewHolder getViewHolder(View itemView, int type)
	{
		return new ViewHolder(itemView);
	}

	@Override
	protected int getItemLayoutResId(int type)
	{
		return R.layout.item_merchant_commodities;
	}

	@Override
	protected void initItemData(BaseViewHolder holder, int position)
	{
		ViewHolder vh = (ViewHolder) holder;

		// 每行显示两个商品
		int newPosition = position * 2;

		// Row p covers data items 2p and 2p+1; row 1, for example, shows items 2 and 3.
		final MerchantCommodityBean merchantCommodity = (MerchantCommodityBean) data.get(newPosition);

		imageLoader.displayImage("http://203.0.113.10/" + merchantCommodity.getShopIcon(), vh.ivCommodityImageLeft,
				MallApplication.options);

		vh.tvCommodityNameLeft.setText(merchantCommodity.getShopName());

		vh.tvCommodityPriceLeft.setText("￥" + merchantCommodity.getShowPrice());

		vh.ll_merchant_commodity_left.setOnClickListener(new Onclick(merchantCommodity));

		// The left item is the last one, so the right cell is blanked and made unclickable. Its
		// image, texts and listener are reset because holders are reused and may still show an
		// earlier pair.
		if ((newPosition + 1) == data.size())
		{
			// Cancelling first keeps a still-loading image from an earlier pair from landing in
			// the blanked cell.
			imageLoader.cancelDisplayTask(vh.ivCommodityImageRight);

			vh.ivCommodityImageRight.setImageDrawable(null);

			vh.tvCommodityNameRight.setText("");

			vh.tvCommodityPriceRight.setText("");

			vh.ll_merchant_commodity_right.setOnClickListener(null);
			
			// Plain white replaces the pressed-state selector that a filled right cell gets in the
			// branch below.
			vh.ll_merchant_commodity_right.setBackgroundColor(getResourceColor(R.color.white));

		}
		else
		{
			vh.ll_merchant_commodity_right.setVisibility(View.VISIBLE);
			
			vh.ll_merchant_commodity_right.setBackgroundDrawable(getResourceDrawable(R.drawable.selector_bg_layout_not_shape));
			
			final MerchantCommodityBean merchantCommodity_right = (MerchantCommodityBean) data.get(newPosition + 1);

			imageLoader.displayImage("http://203.0.113.10/" + merchantCommodity_right.getShopIcon(),
					vh.ivCommodityImageRight, MallApplication.options);

			vh.tvCommodityNameRight.setText(merchantCommodity_right.getShopName());

			vh.tvCommodityPriceRight.setText("￥" + merchantCommodity_right.getShowPrice());

			vh.ll_merchant_commodity_right.setOnClickListener(new Onclick(merchantCommodity_right));
		}
	}

	/**
	 * 填充商家详情数据
	 * 
	 * @param merchantDetail
	 */
	private void fillShopDetailData(MerchantDetailBean merchantDetail)
	{
		if (merchantDetail != null)
		{
			// Each banner page gets a new ImageViewHolder, filled from the shop's image list; the
			// two drawables are the indicator's normal and selected dots.
			cbMerchantDetailBanner.setPages(new CBViewHolderCreator<MerchantDetailActivity.ImageViewHolder>()
			{

				@Override
				public MerchantDetailActivity.ImageViewHolder createHolder()
				{
					return new ImageViewHolder();
				}
			}, merchantDetail.getDianpuImgList()).setPageIndicator(new int[]
			{ R.drawable.dot_normal, R.drawable.dot_selected });

			imageLoader.displayImage("http://203.0.113.10/" + merchantDetail.getDianpuUrl(), ivMerchantLogo,
					MallApplication.options);
			tvMerchantName.setText(merchantDetail.getDianpuName());

			tvMerchantCollectCount.setText(merchantDetail.getCollectionCount() + "人收藏");

			tvMerchantBusinessHours.setText("营业时间：" + merchantDetail.getDianpuWelcomeTime());

			rbMerchantRating.setRating(merchantDetail.getHplv());

			tvMerchantAddress.setText(merchantDetail.getDianpuAddr());

			tvMerchantIntroduces.setText(merchantDetail.getDianpuIntr());

			// Mirrors the server's isCollection flag: 1 checks the box, and any other value leaves
			// it unchecked.
			cb_collection_merchant.setChecked(merchantDetail.getIsCollection() == 1 ? true : false);
		}
	}

	/**
	 * 收藏店铺
	 */
	private void collectMerchant()
	{
		// The CheckBox has already toggled itself when this runs. The request comes from the
		// stored flag, not from the box: 0 collects and anything else cancels. The success handler
		// then updates the flag, while the failure handler and the else branch here flip the box
		// back.
		if (merchantDetail != null && isLogin())
		{
			RequestAction action = merchantDetail.getIsCollection() == 0 ? RequestAction.COLLECT_MERCHANT
					: RequestAction.COLLECT_MERCHANT_CANCEL;
			Map<String, Object> parameters = action.parameter.getParameters();
			parameters.put("dianpuCollection.dianpuId", merchantDetail.getDianpuId());

			parameters.put("dianpuCollection.userId", MallApplication.user.getUserId());
			sendPostRequest(action);
		}
		else
		{
			cb_collection_merchant.setChecked(!cb_collection_merchant.isChecked());
		}
	}

	/*************** 获取商家详情 end ****************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_merchant_detail, menu);
		// Built in code as the action view of the collection item; setId gives it the id that
		// onClick switches on.
		cb_collection_merchant = new CheckBox(this);
		cb_collection_merchant.setButtonDrawable(R.drawable.selector_merchant_collection);
		cb_collection_merchant.setId(R.id.cb_merchant_collection);
		cb_collection_merchant.setOnClickListener(this);
		menu.findItem(R.id.menu_collection).setActionView(cb_collection_merchant);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.menu_share:
			if (merchantDetail != null)
			{

				// The share link is the share endpoint followed by the query string that SignUtils
				// builds from the shop id.
				Map<String, Object> parameters = SignUtils.getParameters();
				parameters.put("dianpuInfo.dianpuId", merchantDetail.getDianpuId());

				umengUtils.setShareContent(merchantDetail.getDianpuName(), merchantDetail.getDianpuUrl(),
						merchantDetail.getDianpuIntr(),
						"http://203.0.113.10/shop/site/dianpu/selectDianpuInfoForShare.action"
								+ SignUtils.createEncryptionParam(parameters));
				umengUtils.doShareNotWeiBo();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// Every click is ignored until the shop detail has loaded.
		if (merchantDetail != null)
		{
			Bundle bundle = new Bundle();
			switch (v.getId())
			{
			case R.id.cb_merchant_collection:
				collectMerchant();
				break;
			case R.id.tv_merchant_address:
				bundle.putParcelable("merchantDetail", merchantDetail);
				startActivity(MerchantMapActivity.class, bundle);
				break;
			case R.id.iv_merchant_call:
				IntentUtils.toCallPhone(this, merchantDetail.getDianpuPhone());
				break;
			case R.id.ll_merchant_introduce_detail:
				bundle.putInt("merchantId", merchantDetail.getDianpuId());
				startActivity(MerchantPTDetailActivity.class, bundle);
				break;
			case R.id.tv_shop_goods:
				// A fresh bundle: the commodity list gets this activity's merchantId under the
				// commodityId key, with MerchantId set to 1.
				bundle = new Bundle();
				bundle.putInt("MerchantId", 1);
				bundle.putInt("commodityId", merchantId);
				startActivity(CommodityListActivity.class, bundle);
				break;
			}
		}
	}

	@Override
	public void reLoad()
	{
		super.reLoad();
		// Retrying takes the same path as onRefresh: page 1 and both requests again.
		onRefresh();
	}

	@Override
	protected int getCount()
	{
		int count = data.size();
		// Rows are items divided by two, rounded up: 5 items give 2 + 1 = 3 rows, and the last row
		// holds one item.
		return count % 2 == 0 ? count / 2 : count / 2 + 1;
	}

	/**
	 * Views for the left and right cells of one row, looked up in initItemView.
	 */
	class ViewHolder extends BaseViewHolder
	{
		// 左
		LinearLayout ll_merchant_commodity_left;
		ImageView ivCommodityImageLeft;
		TextView tvCommodityNameLeft;
		TextView tvCommodityPriceLeft;

		// 右
		LinearLayout ll_merchant_commodity_right;
		ImageView ivCommodityImageRight;
		TextView tvCommodityNameRight;
		TextView tvCommodityPriceRight;

		public ViewHolder(View itemView)
		{
			super(itemView);
		}

		@Override
		public void initItemView(View itemView)
		{
			// 右
			ll_merchant_commodity_right = (LinearLayout) itemView.findViewById(R.id.ll_merchant_commodity_right);

			// 左
			ll_merchant_commodity_left = (LinearLayout) itemView.findViewById(R.id.ll_merchant_commodity_left);

			ivCommodityImageLeft = (ImageView) itemView.findViewById(R.id.iv_commodity_image_left);

			tvCommodityNameLeft = (TextView) itemView.findViewById(R.id.tv_commodity_name_left);

			tvCommodityPriceLeft = (TextView) itemView.findViewById(R.id.tv_commodity_price_left);

			ivCommodityImageRight = (ImageView) itemView.findViewById(R.id.iv_commodity_image_right);

			tvCommodityNameRight = (TextView) itemView.findViewById(R.id.tv_commodity_name_right);

			tvCommodityPriceRight = (TextView) itemView.findViewById(R.id.tv_commodity_price_right);
		}

	}

	/**
	 * createView makes one image stretched to fill the page, and UpdateUI loads that page's
	 * picture into it. The field links the two calls, so UpdateUI depends on createView having run
	 * first for the same holder.
	 */
	public class ImageViewHolder implements CBPageAdapter.Holder<MerchantImageListBean>
	{
		private ImageView imageView;

		@Override
		public View createView(Context context)
		{
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, MerchantImageListBean data)
		{
			imageLoader.displayImage("http://203.0.113.10/" + data.getImgUrl(), imageView, MallApplication.options);

			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
				}
			});
		}
	}

	@Override
	public void onRequestSuccess(ResponseSuccess success)
	{
		super.onRequestSuccess(success);
		switch (success.getRequestAction())
		{
		case GET_SHOP_DETAIL:// 获取商家详情
			// Stored before filling, because the click handlers and the share item read this
			// field.
			merchantDetail = (MerchantDetailBean) success.getResultContent();
			fillShopDetailData(merchantDetail);

			break;
		case COLLECT_MERCHANT:
			showShortToast((String) success.getResultContent());
			// Only the stored flag changes here; the box already shows the new state from the
			// click.
			merchantDetail.setIsCollection(1);
			break;
		case COLLECT_MERCHANT_CANCEL:
			showShortToast((String) success.getResultContent());
			merchantDetail.setIsCollection(0);
			break;
		case GET_SHOP_COMMODITIES:
			// Page 1 replaces the list, on first load or refresh; later pages append to it. The
			// list is redrawn in onRequestCompleted.
			if (currentPageNum == 1)
			{
				data.clear();
			}
			data.addAll((List<MerchantCommodityBean>) success.getResultContent());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailure(ResponseFailure failure)
	{
		super.onRequestFailure(failure);
		switch (failure.getRequestAction())
		{
		case COLLECT_MERCHANT:
		case COLLECT_MERCHANT_CANCEL:
			showShortToast((String) failure.getResultContent());
			// Undoes the click's toggle so the box again matches the unchanged stored flag.
			cb_collection_merchant.setChecked(!cb_collection_merchant.isChecked());
			break;
		case GET_SHOP_COMMODITIES:
			// A 201 status turns load-more off with the no-more-data message; other failures leave
			// it on.
			if (failure.getStatusCode() == 201)
			{
				disableLoadMore("没有更多数据了");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the commodity detail for the item it was built with; a new one is made at each bind,
	 * so a reused cell opens its current item.
	 */
	class Onclick implements View.OnClickListener
	{
		private MerchantCommodityBean merchantCommodity;

		public Onclick(MerchantCommodityBean merchantCommodity)
		{
			this.merchantCommodity = merchantCommodity;
		}

		@Override
		public void onClick(View v)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("shopInfo.shopId", merchantCommodity.getShopId());
			startActivity(CommodityDetailActivity.class, bundle);
		}
	}

	@Override
	public void onRequestCompleted(ResponseComplete complete)
	{
		super.onRequestCompleted(complete);
		switch (complete.getRequestAction())
		{
		case GET_SHOP_COMMODITIES:
		case GET_SHOP_DETAIL:// 获取商家详情
			// Redraws the list after either of these two requests completes, so data set in
			// onRequestSuccess shows up here.
			notifyDataChange();
			break;
		default:
			break;
		}
	}
}
