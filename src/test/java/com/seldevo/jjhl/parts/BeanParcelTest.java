/*
 * Checks that three beans built from JSON survive being written to and read back from an Android
 * Parcel, and that coupon beans survive a save to and load from the LitePal store. Each parcel
 * case parses a JSON string with the shared Gson, writes the bean, rewinds, rebuilds it through
 * its CREATOR and compares the Gson forms of both. The parcel must also be read exactly to its
 * end. Empty objects and empty lists are run next to the full ones, so writer and reader must
 * agree on order for absent fields too.
 */
package com.seldevo.jjhl.parts;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevo.jjhl.ShopTestBase;
import com.seldevo.jjhl.bean.coupons.bean.vo.RegCouponsInfoVo;
import com.seldevo.jjhl.multi_merchant.bean.MerchantDetailBean;
import com.seldevo.jjhl.multi_merchant.bean.MerchantOrderTypeListBean;
import com.seldevo.jjhl.stub.ShopServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.List;

/** The parcelable beans come back whole from a Parcel, nulls included; coupons also from the store. */
public class BeanParcelTest extends ShopTestBase {
    /**
     * Single-quoted JSON is accepted because Gson's fromJson parses leniently.
     */
    private static final String COUPON = "{'createTime':'2016-05-01','updateTime':'2016-05-02','status':1,"
            + "'useTerm':50.5,'money':10.0,'validityTime':30,'configId':7}";
    /**
     * The second image object is empty, so a list element whose fields are all absent must also
     * come back.
     */
    private static final String MERCHANT = "{'dianpuId':3,'collectionCount':12,'isCollection':1,"
            + "'dianpuWelcomeTime':'9:00-21:00','hplv':4.5,'dianpuName':'小店','dianpuUrl':'img/3.png',"
            + "'dianpuAddr':'路1号','dianpuPhone':'0571-1','dianpuIntr':'介绍','dianpuLon':120.1,"
            + "'dianpuLat':30.2,'dianpuLevel':2,'dianpuImgList':[{'imgUrl':'img/a.png'},{}]}";
    /**
     * The second district has no name, carrying an absent field inside a list item.
     */
    private static final String ORDER_TYPES = "{'dianpuTypeList':[{'typeId':1,'typeName':'美食','isSelected':true}],"
            + "'dianpuDistList':[{'distId':2,'distName':'西湖区'},{'distId':3}]}";

    private static <T extends Parcelable> void assertRoundTrip(String json, Class<T> type, Parcelable.Creator<T> creator) {
        T bean = ShopServer.GSON.fromJson(json, type);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of what was
        // written and get nothing.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Nothing left unread means every value the bean wrote was also read back, so a field
        // written but skipped by the reader fails here.
        assertEquals(0, parcel.dataAvail());
        // Comparing Gson output checks every serialized field without relying on an equals method
        // in the beans.
        assertEquals(ShopServer.GSON.toJson(bean), ShopServer.GSON.toJson(copy));
        parcel.recycle();
    }

    @Test
    public void beansComeBackWholeFromParcel() {
        assertRoundTrip(COUPON, RegCouponsInfoVo.class, RegCouponsInfoVo.CREATOR);
        assertRoundTrip("{}", RegCouponsInfoVo.class, RegCouponsInfoVo.CREATOR);
        assertRoundTrip(MERCHANT, MerchantDetailBean.class, MerchantDetailBean.CREATOR);
        assertRoundTrip("{}", MerchantDetailBean.class, MerchantDetailBean.CREATOR);
        // An empty list differs from a missing one in Gson output, so it must come back as an
        // empty list, not as null.
        assertRoundTrip("{'dianpuImgList':[]}", MerchantDetailBean.class, MerchantDetailBean.CREATOR);
        assertRoundTrip(ORDER_TYPES, MerchantOrderTypeListBean.class, MerchantOrderTypeListBean.CREATOR);
        assertRoundTrip("{'dianpuDistList':[]}", MerchantOrderTypeListBean.class, MerchantOrderTypeListBean.CREATOR);
    }

    @Test
    public void couponsSaveAndLoadThroughStore() {
        // A freshly parsed bean has no row id, so each save inserts a new row.
        ShopServer.GSON.fromJson(COUPON, RegCouponsInfoVo.class).save();
        ShopServer.GSON.fromJson("{}", RegCouponsInfoVo.class).save();
        // Rows come back in id order, so the full coupon is first and the empty one second.
        List<RegCouponsInfoVo> saved = DataSupport.findAll(RegCouponsInfoVo.class);
        assertEquals(2, saved.size());
        // The expected side is parsed again so both sides go through the same Gson serialization;
        // the row id the store assigns never appears in that JSON.
        assertEquals(ShopServer.GSON.toJson(ShopServer.GSON.fromJson(COUPON, RegCouponsInfoVo.class)),
                ShopServer.GSON.toJson(saved.get(0)));
        assertEquals("{}", ShopServer.GSON.toJson(saved.get(1)));
    }
}
