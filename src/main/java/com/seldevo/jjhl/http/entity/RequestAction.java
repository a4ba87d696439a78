/*
 * Maps each named server call to one RequestParameter built from an endpoint URL and, in all but
 * one entry, a Class token such as String, Long, Integer or a value-object type. Each constant
 * passes its parameter to the private constructor, which stores it in the public field, so callers
 * reach the URL and class through that field. Every URL is written out in full with the same host
 * and a per-entry http or https scheme, so moving the server means editing each string. Several
 * constants repeat a URL and class, so the constant itself is the only thing that tells those
 * requests apart.
 */
package com.seldevo.jjhl.http.entity;

import com.seldevo.jjhl.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.jjhl.bean.address.bean.vo.AreaInfoVo;
import com.seldevo.jjhl.bean.address.bean.vo.CityInfoVo;
import com.seldevo.jjhl.bean.address.bean.vo.ProviceInfoVo;
import com.seldevo.jjhl.bean.after.service.bean.vo.AfterServiceDeatilsVo;
import com.seldevo.jjhl.bean.after.service.bean.vo.ExitMoneyVo;
import com.seldevo.jjhl.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.jjhl.bean.hot.bean.vo.HotWordVo;
import com.seldevo.jjhl.bean.index.bean.vo.FlashShopTimeOutVo;
import com.seldevo.jjhl.bean.index.bean.vo.IndexContentInfo;
import com.seldevo.jjhl.bean.index.bean.vo.InformationVo;
import com.seldevo.jjhl.bean.integral.bean.vo.BalanceUpdateRecord;
import com.seldevo.jjhl.bean.integral.bean.vo.IntegralUpdateRecord;
import com.seldevo.jjhl.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.jjhl.bean.order.bean.vo.OrderCountVo;
import com.seldevo.jjhl.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.jjhl.bean.order.bean.vo.PayTypeBeanVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopTypeVo;
import com.seldevo.jjhl.bean.start.bean.vo.StartInfoVo;
import com.seldevo.jjhl.bean.user.bean.vo.UserCityVo;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.jjhl.bean.user.bean.vo.UserRechargeVo;
import com.seldevo.jjhl.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.jjhl.multi_merchant.bean.MerchantCommodityBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantDetailBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantListInfoBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeListBean;
import com.seldevo.jjhl.service.weixinpay.WeixinBean;

/**
 * Constants get their ordinal and their place in values() from declaration order, so inserting one
 * mid-list shifts the ordinals of all later constants. Any code that stores or compares ordinals
 * would then see different numbers.
 */
public enum RequestAction {
	//一、首页
	GET_INDEX_CONTENT(
			new RequestParameter("http://203.0.113.10/demoShop/site/index/selectIndexContent.action",IndexContentInfo.class)),
	/**
	 * Filed under the first heading, but its URL is on the order path. The Chinese section
	 * headings are plain comments and have no effect on lookup or ordering.
	 */
	GET_UPDATE_PAY_TYPE(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/updateOrderInfoPayType.action",String.class)),
	//二、商品
	GET_COMMODITY_CLASSIFY(
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/shoptype/selectShopTypeList.action",ShopTypeVo.class)),
	/**
	 * Same URL and result class as GET_CARD_SHOW further down. The two strings are separate
	 * literals, so changing one does not change the other.
	 */
	GET_COMMODITY_DETAILS(
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/shopinfo/selectShopInfo.action",ShopInfoVo.class)),
	/**
	 * One of several send-code endpoints on the user path, each with its own URL. The others are
	 * at 54, 60, 161 and 163.
	 */
	GET_REGISTER_ID_CODE(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/sendYzmForReg.action",String.class)),
	/**
	 * Identical URL and class to GET_SEARCH_COMMODITY_LIST. Both constants resolve to the same
	 * request target.
	 */
	GET_COMMODITY_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/shopinfo/selectShopInfoList.action",ShopInfoVo.class)),
	// 三、登录与账户管理
	REQUEST_USER_LOGIN(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/userLogin.action",UserInfoVo.class)),
	/**
	 * The send-code endpoints here use the http scheme. The password-change, registration and
	 * login entries around them use https.
	 */
	GET_REGISTER_FINDPWD_ID_CODE(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/sendYzmForFindPwd.action",String.class)),
	REQUEST_USER_FINDPWD_REGISTER(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/findUserPwd.action",String.class)),
	REQUEST_USER_UPDATE_REGISTER(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/updateUserPwd.action",String.class)),
	GET_REGISTER_UPDATE_ID_CODE(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/sendYzmForUpdatePwd.action",String.class)),
	REQUEST_USER_REGISTER(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/userRegist.action",String.class)),
	/**
	 * Shares the user path and the https scheme with REQUEST_USER_REGISTER, but uses a different
	 * action name. The result class is String in both.
	 */
	REQUEST_MERCHANT_REGISTER(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/dealerRegist.action",String.class)),
	//四、地址管理
	INSERT_USER_DSPT
			(
					new RequestParameter("http://203.0.113.10/demoShop/site/userdspt/insertUserDspt.action",String.class)),
	UPDATE_USER_DSPT(
			new RequestParameter("http://203.0.113.10/demoShop/site/userdspt/updateUserDspt.action",String.class)),
	DELETE_USER_DSPT(
			new RequestParameter("http://203.0.113.10/demoShop/site/userdspt/deleteUserDspt.action",String.class)),
	/**
	 * The only address-management entry whose result class is a value object, AddressInfoVo. The
	 * insert, update and delete entries above it all declare String.
	 */
	SELECT_USER_DSPT_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/userdspt/selectUserDsptList.action",AddressInfoVo.class)),
	/**
	 * This and the next two region lookups sit under the system path rather than the site path
	 * used by most entries. SELECT_USER_AREA_LIST near the end does too.
	 */
	SELECT_PROVINCE_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/system/selectProvinceList.action",ProviceInfoVo.class)),
	SELECT_CITY_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/system/selectCityList.action",CityInfoVo.class)),
	SELECT_AREA_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/system/selectAreaList.action",AreaInfoVo.class)),
	//五、订单
	GET_ORDER_CONFIRM_INFO(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/confirmOrderInfo.action",ConfirmOrderInfo.class)),
	/**
	 * Sits in the order section but points at the same userdspt path as the address entries.
	 */
	SET_USERDSPT_DEFAULT(
			new RequestParameter("http://203.0.113.10/demoShop/site/userdspt/updateUserDsptDefault.action",String.class)),
	ADD_COMMODITY_COLLECT(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcollection/insertShopCollection.action",String.class)),
	DEL_COMMODITY_COLLECT(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcollection/deleteShopCollection.action",String.class)),
	GET_COMMODITY_COLLECT(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcollection/selectShopCollection.action",ShopInfoVo.class)),
	/**
	 * First of five order-list constants, one per order state. Each has its own URL, and all share
	 * OrderInfoVo as the declared class.
	 */
	GET_ORDER_LIST_WAIT_PAY(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoWaitPay.action",OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_DELIVERY(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoWaitSend.action",OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_RECEIVE(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoWaitTake.action",OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_COMMENT(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoWaitComment.action",OrderInfoVo.class)),
	GET_ORDER_LIST_COMPLETED(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoOver.action",OrderInfoVo.class)),
	//六、优惠券
	GET_LOADING_IMAGE(//启动闪屏
			new RequestParameter("http://203.0.113.10/demoShop/site/start/selectStartInfo.action",StartInfoVo.class)),
	GET_MY_COUPONS_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/coupons/selectCouponsRecordInfoList.action",CouponsInfoVo.class)),
	GET_KEYONG_COUPONS_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/coupons/selectUserUsdCouponsList.action",CouponsInfoVo.class)),
	/**
	 * REQUEST_ORDER_CANCEL_LIST and REQUEST_ORDER_CANCEL_DETAIL carry the same URL and String
	 * class. Only the constant identity differs.
	 */
	REQUEST_ORDER_CANCEL_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/turnOrderInfo.action",String.class)),
	REQUEST_ORDER_CANCEL_DETAIL(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/turnOrderInfo.action",String.class)),
	GET_USER_ORDER_COUNT(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderMarketNum.action",OrderCountVo.class)),
	/**
	 * The declared class here is Long, one of the few non-String scalar classes in the list.
	 * GET_COUPONS_AVAILABLE_COUNT uses Integer.
	 */
	GET_SERVER_CURRENT_TIME(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/getSystemCurrent.action",Long.class)),
	REQUEST_MODIFY_USER_HEAD_IMG(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/updateUserAvatar.action",String.class)),
	/**
	 * Unlike most write-style entries, which declare String, this one declares OrderInfoVo.
	 */
	REQUEST_CONFIRM_ORDER(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/insertShopOrderInfo.action",OrderInfoVo.class)),
	GET_ORDER_DETAIL(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfo.action",OrderInfoVo.class)),
	GET_VERSION_INFO(
			new RequestParameter("http://203.0.113.10/demoShop/site/version/selectVersionInfo.action",VersionInfoVo.class)),
	REQUEST_CONFIRM_RECEIVE(
	new RequestParameter("http://203.0.113.10/demoShop/site/order/takeOrderInfo.action",String.class)),
	GET_COUPONS_SQUARE(
			new RequestParameter("http://203.0.113.10/demoShop/site/coupons/selectCouponsInfoList.action",CouponsInfoVo.class)),
	REQUEST_ADD_COUPONS(
			new RequestParameter("http://203.0.113.10/demoShop/site/coupons/insertCouponsRecordInfo.action",String.class)),
	GET_COUPONS_AVAILABLE_COUNT(//优惠券
			new RequestParameter("http://203.0.113.10/demoShop/site/coupons/selectUserUsdCouponsCount.action",Integer.class)),
	GET_USER_INTEGRAL_RECORD(//我的积分
			new RequestParameter("http://203.0.113.10/demoShop/site/integral/selectUserIntegralRecord.action",IntegralUpdateRecord.class)),
	GET_USER_BALANCE_RECORD(//我的余额
			new RequestParameter("http://203.0.113.10/demoShop/site/integral/selectUserMoneyRecord.action",BalanceUpdateRecord.class)),
	/**
	 * The good, medium and bad comment constants all hold the same URL and ShopCommentVo class.
	 * Whatever tells the three apart is not stored in the RequestParameter.
	 */
	GET_COMMODITY_COMMENT_GOOD(//全部评价
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcomment/selectShopCommentList.action",ShopCommentVo.class)),
	GET_COMMODITY_COMMENT_MEDIUM(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcomment/selectShopCommentList.action",ShopCommentVo.class)),
	GET_COMMODITY_COMMENT_BAD(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcomment/selectShopCommentList.action",ShopCommentVo.class)),
	SUBMIT_COMMODITY_COMMENT(
			new RequestParameter("http://203.0.113.10/demoShop/site/shopcomment/insertShopComment.action",String.class)),




	/**
	 * The four blank lines above carry no constants. This entry continues the comma-separated
	 * list.
	 */
	GET_NOTICE_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/index/selectInformationList.action",InformationVo.class)),
	//搜索回馈
	GET_SEARCH_HOT_WORDS(
			new RequestParameter("http://203.0.113.10/demoShop/site/hot/selectHotWordList.action",HotWordVo.class)),
	GET_SEARCH_COMMODITY_LIST(//商品列表 搜索结果
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/shopinfo/selectShopInfoList.action",ShopInfoVo.class)),
	SUBMIT_USER_FEEDBACK(//用户反馈
			new RequestParameter("http://203.0.113.10/demoShop/site/feedback/insertFeedBackInfo.action",String.class)),
	GET_BALANCE_ACCOUNT(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/insertOrderPayInfoForMoney.action",String.class)),
	GET_PAY_UPDATE_ID_CODE_SMS(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/sendYzmForUpdatePayPwd.action",String.class)),
	GET_PAY_INSERT_ID_CODE_SMS(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/sendYzmForSetPayPwd.action",String.class)),
	/**
	 * Both pay-password write entries, this one and GET_PAY_UPDATE_ID_CODE, use https. Their
	 * matching send-code entries at 161 and 163 use http.
	 */
	GET_PAY_INSERT_ID_CODE(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/updateUserInfoForpayPwd.action",String.class)),
	GET_PAY_UPDATE_ID_CODE(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/updateUserPayPwd.action",String.class)),
	/**
	 * Declares UserRechargeVo as its class, unlike the other balance and account writes near it,
	 * which declare String.
	 */
	REQUEST_CONFIRM_MONEY(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/insertUserMoneyInInfo.action" ,UserRechargeVo.class)),
	IS_PAY_PASSWORD(
			new RequestParameter("http://203.0.113.10/demoShop/site/user/selectUserPayPwdIsExist.action" ,String.class)),
	/**
	 * Uses https, like the other user-path writes that take passwords or move money in this list.
	 */
	WITHDRAW_DEPOSIT(
			new RequestParameter("https://203.0.113.10/demoShop/site/user/insertUserMoneyOut.action" ,String.class)),
	/**
	 * The account list declares UserPayAccountVo, while the insert and delete that follow declare
	 * String.
	 */
	SELECT_ACCOUNT(
			new RequestParameter("http://203.0.113.10/demoShop/site/useraccount/selectUserAccountList.action",UserPayAccountVo.class)),
	INSERT_ACCOUNT(
			new RequestParameter("http://203.0.113.10/demoShop/site/useraccount/insertUserAccount.action" ,String.class)),
	DELETE_ACCOUNT(
			new RequestParameter("http://203.0.113.10/demoShop/site/useraccount/delUserAccount.action" ,String.class)),
	/**
	 * The class token is String, not a value object.
	 */
	GET_SERVICE_PHONE_DIAL(
			new RequestParameter("http://203.0.113.10/demoShop/site/about/selectKefuConfigInfo.action" ,String.class)),

	GET_CARD_SHOW(//会员卡展示
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/shopinfo/selectShopInfo.action",ShopInfoVo.class)),
	/**
	 * The after-service entries from here through 206 all use the orderservice path, except
	 * GET_AFTER_SERVICE_ORDER_LIST, which uses the order path.
	 */
	GET_USER_BACK_MONEY(//退款
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/applyOrderServiceTuikuan.action",String.class)),
	/**
	 * The three list constants for refunds, returns and exchanges each have their own URL but
	 * share ExitMoneyVo as the class.
	 */
	GET_USER_EXIT_MONEY_LIST(//退款列表
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/selectUserTuikuanList.action",ExitMoneyVo.class)),
	GET_USER_EXIT_GOODS_LIST(//退货列表
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/selectUserTuihuoList.action",ExitMoneyVo.class)),
	GET_USER_EXCHANG_GOODS_LIST(//换货列表
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/selectUserHuanhuoList.action",ExitMoneyVo.class)),
	GET_EXIT_GOODS(//申请退货
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/applyOrderServiceTuihuo.action",String.class)),
	GET_EXCHANG_GOODS(//申请换货
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/applyOrderServiceHuanhuo.action",String.class)),
	/**
	 * The only constant built with the single-argument RequestParameter constructor, so no result
	 * class is supplied here.
	 */
	GET_AFTER_SERVICE_ORDER_LIST(//售后订单列表
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectOrderInfoListService.action")),
	/**
	 * AfterServiceDeatilsVo is used as it stands. The spelling must match the imported type name
	 * exactly or the file will not compile.
	 */
	GET_AFTER_SERVICE_DETAILS(//售后订单详情
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/selectOrderServiceInfoForDetail.action",AfterServiceDeatilsVo.class)),
	GET_ORDER_SERVICE_HUANHUO(//售后换货，用户发货
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/sendOrderServiceHuanhuoByUser.action",String.class)),
	GET_ORDER_SERVICE_HUANHUO_QUEREN_SHOUHUO(//确认售后换货收货
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/updateOrderServiceInfoForHuanhuoTake.action",String.class)),
	GET_ORDER_SERVICE_FAHUO(//售后发货
			new RequestParameter("http://203.0.113.10/demoShop/site/orderservice/sendOrderServiceTuihuoByUser.action",String.class)),
	GET_FLASH_SALES_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/shop/timeout/selectShopTimeOutList.action",FlashShopTimeOutVo.class)),
	/**
	 * Declares WeixinBean, imported from the service package rather than the bean packages used by
	 * the other entries.
	 */
	GET_WEIXIN_PAY
			(new RequestParameter("http://203.0.113.10/demoShop/site/order/WXPayOrderInfo.action",WeixinBean.class)),
	SELECT_USER_AREA_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/system/selectaddressList.action",UserCityVo.class)),
	SELECT_PAY_TYPE(
			new RequestParameter("http://203.0.113.10/demoShop/site/order/selectorderPayTypeInfoList.action",PayTypeBeanVo.class)),
	/**
	 * The merchant entries from here to 228 all sit on the dianpu path and use the multi_merchant
	 * bean classes. The collect and cancel writes declare String.
	 */
	GET_SHOP_CLASSIFY(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/selectDianpuTypeAndDist.action",MerchantOrderTypeListBean.class)),
	GET_SHOP_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/selectDianpuInfoList.action",MerchantListInfoBean.class)),
	GET_SHOP_DETAIL(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/selectDianpuInfo.action" ,MerchantDetailBean.class)),
	GET_SHOP_COMMODITIES(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/selectShopInfoList.action" ,MerchantCommodityBean.class)),
	COLLECT_MERCHANT(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/insertDianpuCollection.action" ,String.class)),
	/**
	 * The path segment starts with a lowercase d, unlike the insert entry above. The URL is sent
	 * as written, so the case must match the server.
	 */
	COLLECT_MERCHANT_CANCEL(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/deletedianpuCollection.action" ,String.class)),
	/**
	 * Declares the same MerchantListInfoBean class as GET_SHOP_LIST, so both lists map to one bean
	 * type.
	 */
	GET_COLLECT_MERCHANT_LIST(
			new RequestParameter("http://203.0.113.10/demoShop/site/dianpu/selectDianpuCollection.action" ,MerchantListInfoBean.class)),
	/**
	 * The semicolon after the last constant ends the constant list. Java requires it before the
	 * field and constructor declarations that follow.
	 */
	GET_RECHARGEABLE_CARD(//充值卡
			new RequestParameter("https://203.0.113.10/demoShop/site/user/rechargeableService.action",String.class));


	/**
	 * Public and not final, so any code can replace a constant's RequestParameter at run time.
	 * Because each enum constant is a single shared instance, that change is seen by every user of
	 * the constant.
	 */
	public RequestParameter parameter;

	/**
	 * The constructor is private, as all enum constructors are. It runs once per constant during
	 * class initialisation, in declaration order.
	 */
	private RequestAction(RequestParameter parameter) {
		// Stores the reference it was given without copying it. The constant and whoever built the
		// argument hold the same RequestParameter object.
		this.parameter = parameter;
	}
}
